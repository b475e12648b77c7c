/*
 * Shows a titled horizontal list of ended activities. setActionData copies the rows from the
 * bean's ended-activity block into a local list and gives that list to FoundActionEndedAdapter.
 * Tapping an item opens the activity detail for the row at that position. The right-hand text and
 * icon of the shared action layout are hidden, and its top list is given neither an adapter nor
 * data.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.ui.adapter.FoundActionEndedAdapter;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

public class FoundActionEndedView extends RelativeLayout {


    private RecyclerView boteomRecyclerView;
    private TextView tv_title;
    private TextView tv_right;
    private ImageView iv_right;

    private FoundActionEndedAdapter foundActionEndedAdapter;
    /**
     * The same list instance is handed to the adapter. It is cleared and refilled on every
     * setActionData call, so tap positions index into the current rows.
     */
    private List<FoundEntity.ActionInfo> actions = new ArrayList<>();
    public FoundActionEndedView(Context context) {
        this(context, null);
    }

    public FoundActionEndedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoundActionEndedView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FoundActionEndedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 初始化ui
     *
     * @param context context
     */
    private void initView(Context context) {
        inflate(context, R.layout.item_found_layout_action, this);

        tv_title = findViewById(R.id.tvtitle);
        tv_right = findViewById(R.id.tv_right);
        iv_right = findViewById(R.id.iv_right);
        RecyclerView topRecyclerView = findViewById(R.id.recycle_top);
        boteomRecyclerView = findViewById(R.id.recycle_bottom);
        // Hides the header's right-hand text and icon, so this section shows no jump hint in its
        // title row.
        tv_right.setVisibility(GONE);
        iv_right.setVisibility(GONE);

        foundActionEndedAdapter = new FoundActionEndedAdapter();
        boteomRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        boteomRecyclerView.setAdapter(foundActionEndedAdapter);
        // Checks the position against actions, so a tap on a position past the end of the list
        // does nothing.
        foundActionEndedAdapter.setOnItemClickListener((adapter, view, position) -> {
            //跳转活动详情
            if (position < actions.size())
                AppNavigator.go2ActionDetail(getContext(), actions.get(position).getActivityId());
        });
    }

    /**
     * data must be non-null. If the ended block or its rows are missing, actions stays empty, and
     * the adapter is still updated so old items disappear.
     */
    public void setActionData(FoundEntity.FoundBean data) {
        tv_title.setText(data.getName());
        actions.clear();
        if (data.getEndedActivity() != null) {
            List<FoundEntity.ActionInfo> dataList = data.getEndedActivity().getRows();
            if (dataList != null) {
                actions.addAll(dataList);
            }
        }
        foundActionEndedAdapter.setList(actions);

    }

}
