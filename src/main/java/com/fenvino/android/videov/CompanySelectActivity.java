/*
 * Lets the user choose who can see a publication: either everyone, or a chosen set of companies
 * loaded from the server. onCreate builds the views, then initData reads any preselected company
 * codes from the launching intent, wires the list adapter and requests the user's companies. The
 * response refills the adapter's shared list and reapplies the preselection. Two flags hold the
 * current mode, and complete reports the choice over EventBus before closing the screen.
 */
package com.fenvino.android.videov;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.network.api.PublishApi;
import com.fenvino.android.entity.CompanyInfo;
import com.fenvino.android.entity.EventMsg;
import com.fenvino.common.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.DebugLog;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppConfig;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

public class CompanySelectActivity extends RxAppCompatActivity {
	private ImageView allCheckImage;
	private ImageView companyCheckImage;
	private RecyclerView recyclerView;
	private CompanySelectAdapter adapter;
	/**
	 * Same list object the adapter reads; showCompanyData refills it in place rather than
	 * replacing it, so the adapter sees the new rows.
	 */
	private List<CompanyInfo> companies;
	private TextView emptyView;
	/**
	 * onAllItemSelect and onCompanyItemSelect always set these two flags to opposite values; the
	 * screen starts in the everyone mode.
	 */
	private boolean selectAll = true;
	private boolean selectCompany = false;
	/**
	 * Company codes passed in under "companyIds"; null when the intent carries none.
	 */
	private ArrayList<String> selectedCompanyIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_select);

		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.gray_ED));
		StatusBarCompat.changeToLightStatusBar(this);

		initView();
		initData();
	}

	private void initView() {
		ImageView ivBack = findViewById(R.id.iv_back);
		emptyView = findViewById(R.id.tv_empty);
		TextView tvComplete = findViewById(R.id.tv_complete);
		ConstraintLayout clAll = findViewById(R.id.cl_all);
		allCheckImage = findViewById(R.id.iv_all_check);
		ConstraintLayout clCompany = findViewById(R.id.cl_company);
		companyCheckImage = findViewById(R.id.iv_company_check);
		recyclerView = findViewById(R.id.recyclerView);

		tvComplete.setOnClickListener(v -> complete());
		ivBack.setOnClickListener(v -> finish());
		clAll.setOnClickListener(v -> onAllItemSelect());
		clCompany.setOnClickListener(v -> onCompanyItemSelect());
	}

	/**
	 * Checks the mode, then posts either a "selectAll" event with no data or a "selectCompany"
	 * event carrying the enter codes of the ticked companies, and closes the screen.
	 */
	private void complete() {
		if (!selectAll && !selectCompany) {
			ToastUtils.showShort("请选择可见范围");
			return;
		}
		// In company mode an empty selection stops here with a toast, and the screen stays open.
		List<CompanyInfo> selectList = adapter.getSelectList();
		if (selectCompany && selectList.size() == 0) {
			ToastUtils.showShort("请选择可见企业");
			return;
		}
		if (selectAll) {
			EventBus.getDefault().post(new EventMsg<>("selectAll", null));
		} else {
			// Example: with companies coded A1 and B2 ticked, the event carries [A1, B2], in the
			// order they entered the adapter's selection list.
			List<String> companyIds = new ArrayList<>();
			for (CompanyInfo companyInfo : selectList) {
				companyIds.add(companyInfo.getEnterCode());
			}
			EventBus.getDefault().post(new EventMsg<>("selectCompany", companyIds));
		}
		finish();
	}

	private void initData() {
		// A non-empty preselection switches to company mode at once. onCompanyItemSelect only
		// changes the flags and the two check icons, so it can run before the adapter is created.
		selectedCompanyIds = getIntent().getStringArrayListExtra("companyIds");
		if (selectedCompanyIds != null && selectedCompanyIds.size() > 0) {
			onCompanyItemSelect();
		}
		companies = new ArrayList<>();
		// A tick on any company row also switches the screen to company mode through this
		// callback.
		adapter = new CompanySelectAdapter(this, companies, this::onCompanyItemSelect);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		getCompanyData();
	}

	/**
	 * Choosing everyone also clears all ticked companies, so returning to company mode starts from
	 * an empty selection. The null check covers a call made before initData creates the adapter.
	 */
	private void onAllItemSelect() {
		selectAll = true;
		selectCompany = false;
		allCheckImage.setImageResource(R.drawable.single_select_checked);
		companyCheckImage.setImageResource(R.drawable.single_select_unchecked);
		if (adapter != null) {
			adapter.clearSelect();
		}
	}

	/**
	 * Unlike onAllItemSelect, this keeps the adapter's current ticks.
	 */
	private void onCompanyItemSelect() {
		selectAll = false;
		selectCompany = true;
		allCheckImage.setImageResource(R.drawable.single_select_unchecked);
		companyCheckImage.setImageResource(R.drawable.single_select_checked);
	}

	private void getCompanyData() {
		Map<String, Object> params = new HashMap<>();
		// Common request fields come from RetrofitClient.getBaseData, and the query type and user
		// are added on top.
		params = RetrofitClient.getBaseData(params);
		params.put("type", "fenvino_public_account_queryUserEnterPrise");
		// When there is no logged-in user id, the device id is sent instead.
		params.put("queryUserId",TextUtils.isEmpty(AppConfig.userId)? DeviceUtils2.getAndroidDeviceId():AppConfig.userId);
		// The request runs on the io scheduler and the result arrives on the main thread, so the
		// callbacks can touch views directly.
		RetrofitClient.getInstance().create(PublishApi.class)
				.queryUserEnterPrise(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<MbaseResponse<List<CompanyInfo>>>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(MbaseResponse<List<CompanyInfo>> baseData) {
						DebugLog.d("lzb", baseData.getData());
						// Status "0" is treated as success. A null or empty company list shows the
						// empty view, and any other status shows an error toast.
						if (baseData.getStatus().equals("0")) {
							List<CompanyInfo> data = baseData.getData();
							if (data != null && data.size() != 0) {
								showCompanyData(data);
							} else {
								showEmptyCompany();
							}
						} else {
							ToastUtils.showShort("服务器错误，请稍后重试！");
						}
					}

					@Override
					public void onError(Throwable e) {
						// A request failure only shows a toast; the list keeps whatever it showed
						// before.
						ToastUtils.showShort("服务器错误，请稍后重试！");
					}

					@Override
					public void onComplete() {

					}
				});
	}

	private void showCompanyData(List<CompanyInfo> infos) {
		recyclerView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		// Clears and refills the list in place so the adapter still points at it, then marks the
		// preselected codes before the full rebind draws the ticks.
		companies.clear();
		companies.addAll(infos);
		adapter.initSelectCompany(selectedCompanyIds);
		adapter.notifyDataSetChanged();
	}

	private void showEmptyCompany() {
		recyclerView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}
}
