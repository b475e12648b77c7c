/*
 * Shows a vertical list of news insertions under a clickable title row. setData sets the title,
 * stores the insertion's part id and gives its items to ChannelNewsAdapter. Tapping an item opens
 * NewsDetailActivity with that item's dynamic id. Tapping the title opens the news insertion list
 * for the stored part id.
 */
package com.fenvino.android.ui.main.channel;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.MainRecycEntity;
import com.fenvino.android.ui.detail.NewsDetailActivity;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

public class ChannelNewsView extends RelativeLayout {


    private RelativeLayout titleLayout;
    private TextView titleView;
    private ChannelNewsAdapter adapter;
    /**
     * Starts empty and is overwritten on each setData call, so a title tap before any data arrives
     * passes an empty part id.
     */
    private String partId = "";
    public ChannelNewsView(Context context) {
        this(context, null);
    }

    public ChannelNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化ui
     *
     * @param context context
     */
    private void initView(Context context) {
        inflate(context, R.layout.item_channel_layout_topic, this);
        titleLayout = findViewById(R.id.rl_title);
        titleView = findViewById(R.id.tvtitle);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        int leftPadding = (int) getResources().getDimension(R.dimen.dp_7);
        int rightPadding = (int) getResources().getDimension(R.dimen.dp_14);
        // Only the right side gets padding (14dp); the other sides are set to 0.
        recyclerView.setPadding(0, 0, rightPadding, 0);
        // The default LinearLayoutManager is vertical, so news items stack top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChannelNewsAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            MainRecycEntity.InsertionInfo info = adapter.getData().get(position);
            if (info != null) {
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                intent.putExtra("dynamicId", info.getDynamicId());
                // Starts the activity from the constructor's context, which is the same context
                // getContext() returns for this view.
                context.startActivity(intent);
            }
        });

        titleLayout.setOnClickListener(view -> {
            AppNavigator.go2ChannelInsertionItem(getContext(), "news",partId);
        });
    }

    public void setData(MainRecycEntity.Insertion data) {
        if (data == null) {
            return;
        }
        titleView.setText(data.getInsertionDesc());
        // Stores the part id before the null-list check, so the title tap uses the new id even
        // when the item list is missing.
        partId = data.getPartId();
        if (data.getInsertionDataList() == null) return;
        adapter.setList(data.getInsertionDataList());
    }

    public void setFoundTitleClickListener(TitleClickListener listener) {
    }

}
