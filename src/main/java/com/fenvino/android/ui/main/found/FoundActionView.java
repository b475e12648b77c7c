/*
 * Shows activities in two horizontal strips under a title. setActionData (in-progress activities)
 * and setActionStartData (started activities) both put the first six rows in the top strip and the
 * rest in the bottom one, and both enable the title tap that opens the full activity list. Item
 * taps open the activity detail by id from the backing list. The view also serves as the top
 * adapter's guide listener and forwards guide requests outward with its own title view.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenvino.android.api2.WantJoinApi;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.ui.actions.TotalActivityListActivity;
import com.fenvino.android.ui.adapter.FoundActionAdapter;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

public class FoundActionView extends RelativeLayout implements OnItemChildClickListener, GuideListener {


    private RecyclerView topRecyclerView;
    private RecyclerView boteomRecyclerView;
    private TextView tvTitle;
    private ImageView iv_right;

    private FoundActionAdapter topFoundActionAdapter;
    private FoundActionAdapter bottomFoundActionAdapter;
    /**
     * These are the same list instances given to the two adapters. Each data setter clears and
     * refills them before calling setList.
     */
    private List<FoundEntity.ActionInfo> topList = new ArrayList<>();
    private List<FoundEntity.ActionInfo> bottomList = new ArrayList<>();

    //引导视图监听器
    private GuideListener guideListener;

    public FoundActionView(Context context) {
        this(context, null);
    }

    public FoundActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoundActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FoundActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private View topDevider;
    private RelativeLayout titleLayout;
    /**
     * Stays false until one of the data setters runs, so a title tap before data loads opens
     * nothing.
     */
    private boolean clickable;

    /**
     * 初始化ui
     *
     * @param context context
     */
    private void initView(Context context) {
        inflate(context, R.layout.item_found_layout_action, this);
        topDevider = findViewById(R.id.devider_top);
        tvTitle = findViewById(R.id.tvtitle);
        iv_right = findViewById(R.id.iv_right);
        topRecyclerView = findViewById(R.id.recycle_top);
        boteomRecyclerView = findViewById(R.id.recycle_bottom);
        titleLayout = findViewById(R.id.rl_title);
        titleLayout.setOnClickListener(view -> {
            if (clickable) {
                //跳转全部活动列表
                Intent intent = new Intent(getContext(), TotalActivityListActivity.class);
                getContext().startActivity(intent);
            }
        });

        topFoundActionAdapter = new FoundActionAdapter();
        topRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        topRecyclerView.setAdapter(topFoundActionAdapter);
        // Only the top adapter registers btn_join as a child click view and sets this view as its
        // child listener. The bottom adapter sets neither, so join taps from the bottom strip do
        // not reach onItemChildClick.
        topFoundActionAdapter.addChildClickViewIds(R.id.btn_join);
        topFoundActionAdapter.setOnItemChildClickListener(this);
        // Checks the position against topList so a position past the end of the list is ignored.
        topFoundActionAdapter.setOnItemClickListener((adapter, view, position) -> {
            //跳转活动详情
            if (position < topList.size())
                AppNavigator.go2ActionDetail(getContext(), topList.get(position).getActivityId());
        });

        bottomFoundActionAdapter = new FoundActionAdapter();

        boteomRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        boteomRecyclerView.setAdapter(bottomFoundActionAdapter);
        // The bottom strip's taps are checked against bottomList in the same way.
        bottomFoundActionAdapter.setOnItemClickListener((adapter, view, position) -> {
            //跳转活动详情
            if (position < bottomList.size())
                AppNavigator.go2ActionDetail(getContext(), bottomList.get(position).getActivityId());
        });
    }

    /**
     * Ignores the incoming title and forwards this view's own title view, with the item view
     * unchanged. Nothing happens if no outer listener has been set.
     */
    @Override
    public void guideView(View title, View foundItemView) {
        if (guideListener != null) {
            guideListener.guideView(tvTitle, foundItemView);
        }
    }

    /**
     * Tells the strips apart by comparing the adapter that raised the click with the two adapters
     * held here.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (topFoundActionAdapter.equals(adapter)) {
            FoundEntity.ActionInfo item = topList.get(position);
            Log.d("info", "foundActionAdapter============");
        } else if (bottomFoundActionAdapter.equals(adapter)) {
            Log.d("info", "foundActionAdapterBottom============");
            FoundEntity.ActionInfo item1 = bottomList.get(position);
        }
        WantJoinApi wantJoinApi = new WantJoinApi();

    }

    /**
     * Unlike setActionStartData, this setter also hides the top divider and registers this view as
     * the top adapter's guide listener.
     */
    public void setActionData(FoundEntity.FoundBean data) {
        clickable = true;
        topDevider.setVisibility(GONE);
        tvTitle.setText(data.getName());
        topList.clear();
        bottomList.clear();
        if (data.getProgressActivity() != null) {
            List<FoundEntity.ActionInfo> dataList = data.getProgressActivity().getRows();
            if (dataList != null) {
                int size = dataList.size();
                // Example: 9 rows put rows 0 to 5 in topList and rows 6 to 8 in bottomList. With 4
                // rows, all of them go to topList and bottomList stays empty, which clears the
                // bottom strip.
                if (size >= 6) {
                    for (int i = 0; i < 6; i++) {
                        topList.add(dataList.get(i));
                    }
                    for (int i = 6; i < size; i++) {
                        bottomList.add(dataList.get(i));
                    }
                } else {
                    topList.addAll(dataList);
                }
            }
        }
        topFoundActionAdapter.setGuideListener(this);
        topFoundActionAdapter.setList(topList);
        bottomFoundActionAdapter.setList(bottomList);
    }

    /**
     * Splits rows the same way as setActionData, but reads the started-activity block. The divider
     * and guide listener are left unchanged.
     */
    public void setActionStartData(FoundEntity.FoundBean data) {
        clickable = true;
        tvTitle.setText(data.getName());
        topList.clear();
        bottomList.clear();
        if (data.getStartedActivity() != null) {
            List<FoundEntity.ActionInfo> dataList = data.getStartedActivity().getRows();
            if (dataList != null) {
                int size = dataList.size();
                if (size >= 6) {
                    for (int i = 0; i < 6; i++) {
                        topList.add(dataList.get(i));
                    }
                    for (int i = 6; i < size; i++) {
                        bottomList.add(dataList.get(i));
                    }
                } else {
                    topList.addAll(dataList);
                }
            }
        }

        topFoundActionAdapter.setList(topList);
        bottomFoundActionAdapter.setList(bottomList);
    }

    /**
     * guideView forwards nothing until a listener is set here.
     */
    public void setGuideListener(GuideListener guideListener) {
        this.guideListener = guideListener;
    }
}
