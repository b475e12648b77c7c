/*
 * Lets the user pick activity labels from up to two server-supplied categories and returns the
 * picks to CreateActionLableCheckedActivity. initDatas builds two vertical label lists and then
 * calls getData, which fetches the categories off the main thread; dealData fills the first tab
 * from the first category, fills the second tab only when exactly two categories arrive, and
 * restores earlier picks from the checked screen's static lists. Each tap flips a label's checked
 * flag and keeps firstSelectedLabels or secondSelectedLabels in step with it. btnSure refuses to
 * close while the first category has no pick; otherwise it writes both lists into the static lists
 * and finishes with RESULT_OK.
 */
package com.fenvino.android.ui.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ckr.pageview.Indicator.RoundIndicator;
import com.ckr.pageview.Indicator.IndicatorConfig;
import com.ckr.pageview.adapter.OnIndicatorListener;
import com.ckr.pageview.view.PageRecyclerView;
import com.ckr.pageview.view.PageView;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.ActionApi;
import com.fenvino.android.entity.ActionLabelEntity;
import com.fenvino.android.ui.adapter.FoundAppletAdapter;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;

public class CreateActionLableActivity extends BaseTitleActivity implements View.OnClickListener {

    private Button firstTabButton;
    private Button secondTabButton;
    private RecyclerView firstLabelRecycler;
    private RecyclerView secondLabelRecycler;
    private PageView firstPageView;
    private RoundIndicator firstIndicator;
    private ActionSelectLabelAdapter firstSelectAdapter;
    private PageView secondPageView;
    private RoundIndicator secondIndicator;
    private ActionSelectLabelAdapter secondSelectAdapter;
    private ActionCreateLabelAdapter firstLabelAdapter;
    private ActionCreateLabelAdapter secondLabelAdapter;
    private MylStateLayout stateLayout;
    /**
     * Name of the first fetched category, used in the toast that btnSure shows when nothing is
     * picked; it stays null until a response is handled, and Java string concatenation then
     * renders it as "null".
     */
    private String categoryName;
    private SmartRefreshLayout refreshLayout;
    /**
     * Built once when the activity is created, so every getData call, including the repeat
     * triggered from onRequest, sends this same map.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_dynamic_queryCategoryLabel");
    /**
     * Labels currently checked in the first category, in the order they were checked; btnSure
     * copies this list into the checked screen's static list.
     */
    private List<ActionLabelEntity.ActionLabel> firstSelectedLabels = new ArrayList<>();

    private void addStart(String text, TextView textView) {
        SpannableString msp = new SpannableString(text);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_f6)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(msp);
    }

    /**
     * Counterpart of firstSelectedLabels for the second category; it only gains entries when the
     * response holds exactly two categories.
     */
    private List<ActionLabelEntity.ActionLabel> secondSelectedLabels = new ArrayList<>();

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        firstTabButton = findViewById(R.id.btn_label1);
        secondTabButton = findViewById(R.id.btn_label2);
        firstLabelRecycler = findViewById(R.id.recyclerView1);
        secondLabelRecycler = findViewById(R.id.recyclerView2);
        stateLayout = findViewById(R.id.state);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setTextColor(getResources().getColor(R.color.textcolor));
        rightTextView.setText("确定");
        rightTextView.setOnClickListener(v -> {
            btnSure();
        });
        // Marks the first tab as selected at start, matching the default of onClick's first
        // branch.
        firstTabButton.setSelected(true);
        firstTabButton.setOnClickListener(this);
        secondTabButton.setOnClickListener(this);
    }

    /**
     * Both widths use the same dp_8 size, so the selected dot differs from the other dots only in
     * color.
     */
    private IndicatorConfig buildConfig() {
        IndicatorConfig config = new IndicatorConfig();
        config.setSelectedColor(0xffED6DB3);
        config.setNormalColor(0xffD8D8D8);
        int width = (int) getResources().getDimension(R.dimen.dp_8);
        config.setNormalWidth(width);
        config.setSelectedWidth(width);
        return config;
    }

    /**
     * Issues the label query on the io scheduler and delivers the result on the main thread, where
     * the callbacks update views. An error switches stateLayout to its network-error state. A
     * response goes to TokenManager.dealStatus, which may call back onRequest, which repeats this
     * whole request, or onSuccess, which hands non-null data to dealData.
     */
    private void getData() {
        RetrofitClient.getInstance().create(ActionApi.class)
                .fenvino_pass_dynamic_queryCategoryLabel(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<ActionLabelEntity>, MRequest>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<ActionLabelEntity>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, CreateActionLableActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getData();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    dealData(response.getData());
                                }
                            }
                        });
                        // Hides the state overlay as soon as dealStatus returns, whichever of its
                        // two callbacks it invoked.
                        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                    }


                    @Override
                    public MRequest onType() {
                        // Tags the observer with the same method name that requestParams carries.
                        return new MRequest("fenvino_pass_dynamic_queryCategoryLabel");
                    }
                });

    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // The adapters are created before the request starts because dealData writes fetched
        // labels into them.
        initRecycle();
        getData();
    }


    /**
     * Only index 0 and, when the list has exactly two entries, index 1 are used. With one category
     * only the first tab is filled; with two, both; with three, only the first; an empty list
     * changes nothing. checkSelect1/checkSelect2 run before setList so restored checked flags are
     * already set when the adapter binds the labels.
     */
    private void dealData(List<ActionLabelEntity> data) {
        if (data.size() > 0) {
            ActionLabelEntity datum = data.get(0);
            firstTabButton.setText(datum.getCategoryName());
            categoryName = datum.getCategoryName();
            if (datum.getLabelInfo() != null) {
                checkSelect1(datum.getLabelInfo());
                firstLabelAdapter.setList(datum.getLabelInfo());
            }
            if (data.size() == 2) {
                ActionLabelEntity datum1 = data.get(1);
                secondTabButton.setText(datum1.getCategoryName());
                if (datum1.getLabelInfo() != null) {
                    checkSelect2(datum1.getLabelInfo());
                    secondLabelAdapter.setList(datum1.getLabelInfo());
                }
            }
        }
    }


    private void finishSamrt() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void initPage() {
        RoundIndicator indicator = new RoundIndicator(this);
        indicator.setConfig(buildConfig());
        firstPageView.setIndicator(indicator);
        firstSelectAdapter = new ActionSelectLabelAdapter(this);
        new FoundAppletAdapter(this);
        firstPageView.setAdapter(firstSelectAdapter);
        firstSelectAdapter.setOnItemClickListener(new ActionSelectLabelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ActionLabelEntity.ActionLabel label) {
                // The label's checked flag at callback time decides whether it joins or leaves
                // firstSelectedLabels.
                if (label.getChecked())
                    firstSelectedLabels.add(label);
                else
                    firstSelectedLabels.remove(label);
            }
        });
        firstPageView.addOnIndicatorListener(new OnIndicatorListener() {
            @Override
            public void updateIndicator() {
                // Refreshes the dot count to the page view's current page count and marks page 0
                // as current.
                firstIndicator.onPageChanged(firstPageView.getPageCount(), 0);
            }
        });
        firstPageView.addOnPageChangeListener(new PageRecyclerView.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                firstIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        RoundIndicator indicator1 = new RoundIndicator(this);
        indicator1.setConfig(buildConfig());
        secondPageView.setIndicator(indicator1);
        secondSelectAdapter = new ActionSelectLabelAdapter(this);
        secondSelectAdapter.setOnItemClickListener(new ActionSelectLabelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ActionLabelEntity.ActionLabel label) {
                // Same join-or-leave rule as the first pager, applied to secondSelectedLabels.
                if (label.getChecked())
                    secondSelectedLabels.add(label);
                else
                    secondSelectedLabels.remove(label);
            }
        });
        secondPageView.setAdapter(secondSelectAdapter);
        secondPageView.addOnIndicatorListener(new OnIndicatorListener() {
            @Override
            public void updateIndicator() {
                secondIndicator.onPageChanged(secondPageView.getPageCount(), 0);
            }
        });
        secondPageView.addOnPageChangeListener(new PageRecyclerView.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                secondIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    /**
     * Both label lists use a vertical LinearLayoutManager, and each has a tap handler that toggles
     * the tapped label and keeps its category's selection list in step.
     */
    private void initRecycle() {
        firstLabelRecycler.setLayoutManager(new LinearLayoutManager(this));
        firstLabelAdapter = new ActionCreateLabelAdapter();
        firstLabelRecycler.setAdapter(firstLabelAdapter);
        firstLabelAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A position outside the data list skips the toggle, but the item at that position is
            // still redrawn below.
            if (position < firstLabelAdapter.getData().size()) {
                ActionLabelEntity.ActionLabel actionLabel = firstLabelAdapter.getData().get(position);
                // The flag is flipped before the list update so the list follows the new state:
                // tapping an unchecked label sets it true and appends it, and tapping it again
                // sets it false and removes it.
                actionLabel.setChecked(!actionLabel.getChecked());
                if (actionLabel.getChecked())
                    firstSelectedLabels.add(actionLabel);
                else
                    firstSelectedLabels.remove(actionLabel);
            }
            firstLabelAdapter.notifyItemChanged(position);

        });
        secondLabelRecycler.setLayoutManager(new LinearLayoutManager(this));
        secondLabelAdapter = new ActionCreateLabelAdapter();
        secondLabelRecycler.setAdapter(secondLabelAdapter);
        secondLabelAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position < secondLabelAdapter.getData().size()) {
                // Same toggle as the first list, applied to the second category's adapter and
                // secondSelectedLabels.
                ActionLabelEntity.ActionLabel actionLabel = secondLabelAdapter.getData().get(position);
                actionLabel.setChecked(!actionLabel.getChecked());
                if (actionLabel.getChecked())
                    secondSelectedLabels.add(actionLabel);
                else
                    secondSelectedLabels.remove(actionLabel);

            }
            secondLabelAdapter.notifyItemChanged(position);
        });
    }

    @Override
    public void onClick(View v) {
        // Switching tabs only swaps which list is visible; INVISIBLE keeps the hidden list in the
        // layout with its data, so picks made in either tab persist across switches.
        switch (v.getId()) {
            case R.id.btn_label1:
                firstTabButton.setSelected(true);
                secondTabButton.setSelected(false);
                firstLabelRecycler.setVisibility(View.VISIBLE);
                secondLabelRecycler.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_label2:
                firstTabButton.setSelected(false);
                secondTabButton.setSelected(true);
                firstLabelRecycler.setVisibility(View.INVISIBLE);
                secondLabelRecycler.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_create_action_label;
    }

    @Override
    public String showTitleCenter() {
        return "选择活动标签";
    }

    /**
     * At least one first-category pick is required; the second category may be left empty.
     */
    private void btnSure() {
        if (firstSelectedLabels.size() == 0) {
            ToastUtils.showToastText("必须选择一个" + categoryName + "标签");
            return;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("label1", (ArrayList<? extends Parcelable>) firstSelectedLabels);
        intent.putParcelableArrayListExtra("label1", (ArrayList<? extends Parcelable>) secondSelectedLabels);
        // The checked-labels screen reads the selection from its static lists
        CreateActionLableCheckedActivity.firstCheckedLabels.clear();
        CreateActionLableCheckedActivity.firstCheckedLabels.addAll(firstSelectedLabels);
        CreateActionLableCheckedActivity.secondCheckedLabels.clear();
        CreateActionLableCheckedActivity.secondCheckedLabels.addAll(secondSelectedLabels);
        // The checked screen's onActivityResult rebuilds its display from the static lists only
        // when it receives RESULT_OK.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // Restores the checked state of labels chosen earlier
    private void checkSelect1(List<ActionLabelEntity.ActionLabel> data) {
        // For each label chosen earlier, scans the fetched labels for the first one with an equal
        // id, copies the earlier checked flag onto it and adds the fetched object to
        // firstSelectedLabels. For example, earlier picks with ids a and c against fetched labels
        // a, b select fetched a only; c is dropped because no fetched label matches. The break
        // stops at the first match, so a duplicated id in the fetched list is restored once.
        for (ActionLabelEntity.ActionLabel selectedLabel : CreateActionLableCheckedActivity.firstCheckedLabels) {
            for (ActionLabelEntity.ActionLabel datum : data) {
                if (StringUtils.equals(selectedLabel.getLabelId(), datum.getLabelId())) {
                    datum.setChecked(selectedLabel.getChecked());
                    firstSelectedLabels.add(datum);
                    break;
                }
            }
        }
    }

    /**
     * Same restore as checkSelect1, matching secondCheckedLabels against the second category's
     * fetched labels and filling secondSelectedLabels.
     */
    private void checkSelect2(List<ActionLabelEntity.ActionLabel> data) {
        for (ActionLabelEntity.ActionLabel selectedLabel : CreateActionLableCheckedActivity.secondCheckedLabels) {
            for (ActionLabelEntity.ActionLabel datum : data) {
                if (StringUtils.equals(selectedLabel.getLabelId(), datum.getLabelId())) {
                    datum.setChecked(selectedLabel.getChecked());
                    secondSelectedLabels.add(datum);
                    break;
                }
            }
        }
    }

}
