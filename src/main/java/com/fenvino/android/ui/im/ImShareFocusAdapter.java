/*
 * Shows users in a sectioned list built from SortEntry items, with check marks for picking share
 * targets. Rows of item type 0 inflate the share item layout and are fully bound; any other type
 * inflates an empty layout, and type 1 rows skip binding. Tapping a row flips the user's check
 * flag on the model, updates the icon, and reports the entry and its current position to the
 * OnShareFocusCheckListener if one is set.
 */
package com.fenvino.android.ui.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.az.AZBaseAdapter;
import com.fenvino.android.az.SortEntry;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class ImShareFocusAdapter extends AZBaseAdapter<UserEntity, ImShareFocusAdapter.ShareFocusViewHolder> {
    private Context context;

    public ImShareFocusAdapter(Context context, List<SortEntry<UserEntity>> beanList) {
        super(beanList);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the entry's own itemType, which onCreateViewHolder uses to pick the
        // layout.
        return dataList.get(position).itemType;
    }

    @Override
    public void onBindViewHolder(@NonNull ShareFocusViewHolder holder, int position) {
        final SortEntry<UserEntity> entry = dataList.get(position);
        // Type 1 rows use the empty layout and get no binding.
        if (entry.itemType == 1) {
            return;
        }

        // The divider is hidden on the row just before the position getNextSortLetterPosition
        // returns; if it returns 5, row 4 hides its divider while other rows show theirs.
        if (getNextSortLetterPosition(position) - 1 == position) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }


        // 加载头像
        ImageLoadUtils.loadCircle(context, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + entry.getValue().getHeadAvatar(), R.drawable.head, holder.headerIcon);

        // Blank organisation or nickname texts hide their views, so a recycled row shows no stale
        // text.
        if (StringUtils.isTrimEmpty(entry.getValue().getOrgName())) {
            holder.collegeText.setVisibility(View.GONE);
        } else {
            holder.collegeText.setVisibility(View.VISIBLE);
            holder.collegeText.setText(entry.getValue().getOrgName());
        }
        if (StringUtils.isTrimEmpty(entry.getValue().getAccountNickName())) {
            holder.nameText.setVisibility(View.GONE);
        } else {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(entry.getValue().getAccountNickName());
        }

        // The check state lives on the UserEntity, so rebinding after scrolling restores it from
        // the model rather than from the view.
        holder.checkIcon.setSelected(entry.getValue().isIscheck());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The model is toggled before the icon so both stay in step. The position reported
                // is getAdapterPosition at tap time, which can be NO_POSITION (-1) while the row
                // is being removed or the layout is updating.
                entry.getValue().setIscheck(!entry.getValue().isIscheck());
                holder.checkIcon.setSelected(entry.getValue().isIscheck());
                if (onCheckClickListener != null) {
                    onCheckClickListener.onItemClick(entry, holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public ShareFocusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ShareFocusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_share, parent, false));
        } else {
            return new ShareFocusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));
        }
    }

    private OnShareFocusCheckListener onCheckClickListener;

    public interface OnShareFocusCheckListener {

        void onItemClick(SortEntry<UserEntity> entry, int position);
    }

    public void setOnCheckClickListener(OnShareFocusCheckListener onCheckClickListener) {
        this.onCheckClickListener = onCheckClickListener;
    }

    /**
     * Looks up the row views once per holder so each bind reuses them.
     */
    static class ShareFocusViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        AppCompatImageView checkIcon;
        AppCompatImageView headerIcon;
        AppCompatTextView nameText;
        AppCompatTextView collegeText;
        View divider;

        ShareFocusViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item);
            checkIcon = itemView.findViewById(R.id.iv_check);
            headerIcon = itemView.findViewById(R.id.header);
            nameText = itemView.findViewById(R.id.tv_name);
            collegeText = itemView.findViewById(R.id.tv_college);
            divider = itemView.findViewById(R.id.iv_devider);
        }
    }
}
