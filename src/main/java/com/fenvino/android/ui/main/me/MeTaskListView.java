/*
 * Card view that lists today's tasks in a RecyclerView, with a title and a more link, filled from
 * TodayTaskData by setData. Tapping the go button of an unfinished task opens its applet through
 * AppNavigator. Tapping the title, the more text or the icon opens the task center web page, but
 * only while the more link is visible. Both paths set itemClicked, which the host reads with
 * isItemClick and clears with setItemClick.
 */
package com.fenvino.android.ui.main.me;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.TodayTaskData;
import com.fenvino.android.entity.TodayTaskEntity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.StringUtils;

public class MeTaskListView extends RelativeLayout implements OnItemChildClickListener, View.OnClickListener {
    private TextView titleView;
    private TextView moreView;
    private ImageView moreIcon;
    private RecyclerView recyclerView;

    /**
     * Created on the first setData with non-null data, and null until then.
     */
    private MeTaskListAdapter adapter;
    private boolean itemClicked;
    /**
     * Taken from the button data in setData and used by onClick; null until a button arrives.
     */
    private String jumpUrl;


    public MeTaskListView(Context context) {
        this(context, null);
    }

    public MeTaskListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeTaskListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_me_applet, this);
        titleView = findViewById(R.id.tv_server_name);
        titleView.setText("今日任务");
        recyclerView = findViewById(R.id.recyclerView);
        // The params are cast to LinearLayout.LayoutParams, so the recycler's parent in
        // item_me_applet must be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        lp.topMargin = (int) getResources().getDimension(R.dimen.dp_12);
        lp.bottomMargin = (int) getResources().getDimension(R.dimen.dp_2);
        moreView = findViewById(R.id.tv_more);
        moreIcon = findViewById(R.id.iv_more);
        // The more text and icon start hidden and become visible only when setData receives
        // showMore "0".
        moreView.setVisibility(View.INVISIBLE);
        moreIcon.setVisibility(View.INVISIBLE);
        moreView.setText("全部");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list does not scroll on its own and moves with the
        // scrolling container around it.
        recyclerView.setNestedScrollingEnabled(false);

        titleView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
    }

    public boolean isItemClick() {
        return itemClicked;
    }

    @Override
    public void onClick(View v) {
        // The title, more text and icon share this handler; while the more link is hidden, taps on
        // any of them do nothing.
        if (moreView.getVisibility() == View.VISIBLE) {
            itemClicked = true;
            AppNavigator.go2JsWebView(getContext(), jumpUrl, "任务中心", "", "1");
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (this.adapter != null) {
            TodayTaskEntity todayTaskEntity = this.adapter.getData().get(position);
            if (todayTaskEntity != null) {
                // A finished task ("1") returns here without navigating and without setting
                // itemClicked.
                if ("1".equals(todayTaskEntity.getIsFinish())) {
                    // 已完成
                    return;
                }
                MyAppletsEntity.Applets applets = new MyAppletsEntity.Applets();
                // When jumpAppletInfo is null, an empty Applets object is still passed to
                // go2MyappletItem.
                if (todayTaskEntity.getJumpAppletInfo() != null) {
                    applets.setUrl(todayTaskEntity.getJumpAppletInfo().getUrl());
                    applets.setType(todayTaskEntity.getJumpAppletInfo().getType());
                    applets.setParam(todayTaskEntity.getJumpAppletInfo().getParam());
                    applets.setAppletId(todayTaskEntity.getJumpAppletInfo().getJumpAppletId());
                    applets.setTaskTypeIden(todayTaskEntity.getTaskTypeIden());
                    applets.setTimeLimit(todayTaskEntity.getTimeLimit());
                }
                AppNavigator.go2MyappletItem(getContext(), applets);
            }

        }
        // Also reached when the adapter or entity is null, so the flag can become true without any
        // navigation.
        itemClicked = true;
    }

    public void setData(TodayTaskData data) {
        if (data != null) {
            if (adapter == null) {
                adapter = new MeTaskListAdapter();
                adapter.setOnItemChildClickListener(this);
                // Only the btn_go view of each row triggers onItemChildClick.
                adapter.addChildClickViewIds(R.id.btn_go);
                recyclerView.setAdapter(adapter);
            }
            // An empty category title keeps the current title, which starts as the default set in
            // initView.
            if (!StringUtils.isEmpty(data.getCategoryTitle())) {
                titleView.setText(data.getCategoryTitle());
            }
            // A null button keeps the previous text, url and visibility; showMore "0" shows the
            // link and icon, and any other value hides them.
            if (data.getButton() != null) {
                moreView.setText(data.getButton().getButtonName());
                jumpUrl = data.getButton().getUrl();
                //是否展示更多
                if ("0".equals(data.getButton().getShowMore())) {
                    moreView.setVisibility(View.VISIBLE);
                    moreIcon.setVisibility(View.VISIBLE);
                } else {
                    moreView.setVisibility(View.INVISIBLE);
                    moreIcon.setVisibility(View.INVISIBLE);
                }
            }
            if (data.getTaskList() != null) {
                // A null task list keeps the rows already shown.
                adapter.setList(data.getTaskList());
            }
        }


    }

    public void setItemClick(boolean itemClicked) {
        this.itemClicked = itemClicked;
    }
}
