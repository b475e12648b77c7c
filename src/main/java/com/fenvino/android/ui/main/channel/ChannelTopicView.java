/*
 * Shows a horizontally paged carousel of topic insertions, with the layout's title row and top
 * divider hidden. setTopsData splits the flat insertion list into pages of three. Each page is
 * tagged with its index and the total page count, and the pages go to whichever adapter the
 * constructor picked from AppConfig.deleteState. A PagerSnapHelper makes each scroll settle on a
 * single page.
 */
package com.fenvino.android.ui.main.channel;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.fenvino.android.entity.MainRecycEntity;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.ui.topic.TopicDetailActivity;
import com.fenvino.android.utils.AppConfig;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelTopicView extends RelativeLayout {


    private RelativeLayout titleLayout;
    private View divider;

    private ChannelTopicAdapter adapter;
    private ChannelTopicAdapterBlack blackAdapter;
    private RecyclerView recyclerView;
    /**
     * Holds the pages built from the insertion list. The same instance is cleared and refilled on
     * every setTopsData call before it is handed to the adapter.
     */
    private List<MainRecycEntity.InsertionTopic> topics = new ArrayList<>();

    public ChannelTopicView(Context context) {
        this(context, null);
    }

    public ChannelTopicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ChannelTopicView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 初始化ui
     *
     * @param context context
     */
    private void initView(Context context) {
        inflate(context, R.layout.item_channel_layout_topic, this);
        divider = findViewById(R.id.devider_top);
        divider.setVisibility(GONE);
        titleLayout = findViewById(R.id.rl_title);
        titleLayout.setVisibility(GONE);
        TextView titleView = findViewById(R.id.tvtitle);
        recyclerView = findViewById(R.id.recyclerView);
        int leftAndRightPadding = (int) getResources().getDimension(R.dimen.dp_15);
        int topAndBottomPadding = (int) getResources().getDimension(R.dimen.dp_20);
        // Adds 20dp of padding above and below; the sides stay 0, so pages use the full width.
        recyclerView.setPadding(0, topAndBottomPadding, 0, topAndBottomPadding);
        SnapHelper helper = new PagerSnapHelper();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The adapter is picked once, at construction, from AppConfig.deleteState: "0" uses the
        // normal adapter, "1" the black one. For any other value no adapter is set, and
        // setTopsData then updates neither.
        if ("0".equals(AppConfig.deleteState)) {
            adapter = new ChannelTopicAdapter();
            recyclerView.setAdapter(adapter);
        } else if ("1".equals(AppConfig.deleteState)) {
            blackAdapter = new ChannelTopicAdapterBlack();
            recyclerView.setAdapter(blackAdapter);
        }
        // Attached after the layout manager and adapter are set. After each fling it snaps the
        // nearest item into place, so scrolling moves one page at a time.
        helper.attachToRecyclerView(recyclerView);
    }

    /**
     * data must be non-null, because getInsertionDataList is called on it directly. A null item
     * list leaves topics empty, which clears the carousel.
     */
    public void setTopsData(MainRecycEntity.Insertion data) {
        topics.clear();
        if (data.getInsertionDataList() != null) {
            List<MainRecycEntity.InsertionInfo> insertionDataList = data.getInsertionDataList();
            if (insertionDataList != null) {
                int size = insertionDataList.size();
                // Rounds the page count up. For example, 7 items give ceil(7 / 3.0) = 3 pages.
                int pageCount = (int) Math.ceil(size / 3.0f);
                MainRecycEntity.InsertionTopic insertionTopic = null;
                for (int i = 0; i < size; i++) {
                    // Starts a new page at each multiple of 3. With 7 items, i=0 opens page "0",
                    // i=3 opens page "1" and i=6 opens page "2", which holds one item. Every page
                    // gets pageCount "3", and both values are stored as strings.
                    if (i % 3 == 0) {
                        insertionTopic = new MainRecycEntity.InsertionTopic();
                        insertionTopic.setPage(i / 3 + "");
                        insertionTopic.setPageCount(pageCount + "");
                        topics.add(insertionTopic);
                    }
                    // Index 0 always opens a page first, so insertionTopic is set before its first
                    // use here.
                    insertionTopic.getTopicOneList().add(insertionDataList.get(i));
                }
            }
        }

        // Uses the same deleteState branches as initView, so the pages go to the adapter created
        // there.
        if ("0".equals(AppConfig.deleteState)) {
            adapter.setList(topics);
        } else if ("1".equals(AppConfig.deleteState)) {
            blackAdapter.setList(topics);
        }
    }

    /**
     * Opens TopicDetailActivity and passes the topic's id and name as extras.
     */
    private void go2TopciDetail(TopicEntity topicEntity) {
        Intent intent = new Intent(getContext(), TopicDetailActivity.class);
        intent.putExtra("topicId", topicEntity.getTopicId());
        intent.putExtra("topicName", topicEntity.getTopicName());
        getContext().startActivity(intent);
    }
}
