/*
 * Binds the company rows of the selection screen as a multi-select list. Each company's tick is
 * kept in two places: its own selected flag, which drives the icon, and a selection list the
 * activity reads when the user completes. Toggling, clearing and preselecting all update both
 * places. Every row tap also calls the listener so the host can react.
 */
package com.fenvino.android.videov;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.CompanyInfo;
import com.fenvino.common.R;

import java.util.ArrayList;
import java.util.List;

public class CompanySelectAdapter extends RecyclerView.Adapter<CompanySelectAdapter.CompanyViewHolder> {
	/**
	 * Shared with the caller, not copied; the caller refills it and then notifies this adapter.
	 */
	List<CompanyInfo> companies;
	/**
	 * Ticked companies in the order they were added; the contains check in addToList keeps out
	 * duplicates.
	 */
	List<CompanyInfo> selectedCompanies;
	private OnItemClickListener itemClickListener;

	public CompanySelectAdapter(Context context, List<CompanyInfo> companies, OnItemClickListener itemClickListener) {
		this.companies = companies;
		this.itemClickListener = itemClickListener;
		this.selectedCompanies = new ArrayList<>();
	}

	@Override
	@NonNull
	public CompanyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_select, parent, false);
		return new CompanyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull CompanyViewHolder viewHolder, int position) {
		CompanyInfo company = companies.get(position);
		viewHolder.nameView.setText(company.getEnterName());
		viewHolder.checkView.setImageResource(company.selected ? R.drawable.multple_select_checked : R.drawable.multple_select_unchecked);
		// Toggles the flag and the list together, then redraws only this row's icon instead of
		// rebinding the whole list.
		viewHolder.itemView.setOnClickListener(v -> {
			if (company.selected) {
				company.selected = false;
				removeFromList(company);
			} else {
				company.selected = true;
				addToList(company);
			}
			viewHolder.checkView.setImageResource(company.selected ? R.drawable.multple_select_checked : R.drawable.multple_select_unchecked);
			if (itemClickListener != null) {
				itemClickListener.onItemClick();
			}
		});
	}

	@Override
	public int getItemCount() {
		return companies == null ? 0 : companies.size();
	}

	private void addToList(CompanyInfo info) {
		// contains relies on CompanyInfo equality, so adding the same item a second time is
		// ignored.
		if (!selectedCompanies.contains(info)) {
			selectedCompanies.add(info);
		}
	}

	private void removeFromList(CompanyInfo info) {
		selectedCompanies.remove(info);
	}

	/**
	 * Returns the live list, so callers see later ticks and clears.
	 */
	public List<CompanyInfo> getSelectList() {
		return selectedCompanies;
	}

	/**
	 * Resets every flag and the list, then rebinds all rows so no stale tick icon stays visible.
	 */
	public void clearSelect() {
		selectedCompanies.clear();
		for (CompanyInfo info : companies) {
			info.selected = false;
		}
		notifyDataSetChanged();
	}

	/**
	 * Ticks each company whose enter code appears in companyIds. It neither unticks other rows nor
	 * notifies, so the caller must rebind afterwards. Example: codes [B2] against rows A1, B2 and
	 * C3 tick only B2, and the break stops scanning the codes once a row matches.
	 */
	public void initSelectCompany(ArrayList<String> companyIds) {
		if (companies == null || companies.size() == 0) {
			return;
		}
		if (companyIds == null || companyIds.size() == 0) {
			return;
		}
		for (CompanyInfo company : companies) {
			for (String companyId : companyIds) {
				if (companyId.equals(company.getEnterCode())) {
					company.selected = true;
					addToList(company);
					break;
				}
			}
		}
	}

	class CompanyViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;
		ImageView checkView;

		public CompanyViewHolder(@NonNull View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.tv_name);
			checkView = itemView.findViewById(R.id.iv_check);
		}
	}

	public interface OnItemClickListener {
		void onItemClick();
	}
}
