/*
 * Displays a topic section in two parts: a vertical list for the first three topics and a
 * two-column grid below it for the rest, both opening TopicDetailActivity on tap. The view keeps
 * its own topics, gridTopics and actions lists, which the setters rebuild and hand to the adapters
 * and which the click handlers index with a bounds check. setActionData instead turns the upper
 * list into a horizontal strip of activity cards, and setTopsData refills only the grid.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.ui.adapter.FoundActionAdapter;
import com.fenvino.android.ui.adapter.FoundTopicAdapter;
import com.fenvino.android.ui.adapter.FoundTopicGridAdapter;
import com.fenvino.android.ui.topic.TopicDetailActivity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

public class FoundTopicView extends RelativeLayout {

    private TextView titleView;
    private RecyclerView recyclerView;
    private RecyclerView gridRecyclerView;
    private FoundTopicAdapter adapter;
    private FoundTopicGridAdapter gridAdapter;
    private FoundActionAdapter actionAdapter;


    /**
     * The setters clear and refill these lists in place, and the click handlers read from them
     * rather than from the adapters, so they have to hold what was last passed to setList.
     */
    private List<TopicEntity> topics = new ArrayList<>();
    private List<TopicEntity> gridTopics = new ArrayList<>();
    private List<FoundEntity.ActionInfo> actions = new ArrayList<>();

    public FoundTopicView(Context context) {
        this(context,null);
    }

    public FoundTopicView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FoundTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);

    }

    public FoundTopicView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The topic id and name are the only extras the detail screen receives.
     */
    private void go2TopciDetail(TopicEntity entity){
        Intent intent = new Intent(getContext(), TopicDetailActivity.class);
        intent.putExtra("topicId",entity.getTopicId());
        intent.putExtra("topicName",entity.getTopicName());
        getContext().startActivity(intent);
    }

    private void initView(Context context) {

        inflate(context, R.layout.item_found_layout_topic,this);
        titleView = findViewById(R.id.tvtitle);
        recyclerView = findViewById(R.id.recycle_topic);
        gridRecyclerView = findViewById(R.id.recycle_topic_grid);
        adapter = new FoundTopicAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The bounds check drops a tap whose position lies past the list, such as a position
            // from before the list shrank.
            if(position<topics.size()){
                TopicEntity entity = topics.get(position);
                go2TopciDetail(entity);
            }
        });

        gridAdapter = new FoundTopicGridAdapter();
        gridRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        gridRecyclerView.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(position<gridTopics.size()){
                TopicEntity entity = gridTopics.get(position);
                go2TopciDetail(entity);
            }

        });

        actionAdapter = new FoundActionAdapter();
        // actionAdapter is not attached to any RecyclerView here; setActionData attaches it.
        actionAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(position<actions.size()){
                AppNavigator.go2ActionDetail(getContext(),actions.get(position).getActivityId());
            }
        });

    }

    public void setActionData(FoundEntity.FoundBean bean){
        titleView.setText(bean.getName());
        actions.clear();
        if(bean.getActivity()!=null) {
            List<FoundEntity.ActionInfo> rows = bean.getActivity().getRows();
            if (rows != null) {
                actions.addAll(rows);
            }
        }
        // This replaces the vertical topic adapter on the upper list with the horizontal action
        // strip, and setData leaves the layout manager and adapter as they are, so the topic
        // adapter is shown only while setActionData has not been called; the grid is not touched.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(actionAdapter);
        actionAdapter.setList(actions);
    }

    /**
     * Example: with 5 topics, items 0–2 go to the list and items 3–4 to the grid. With 3 or fewer,
     * all go to the list and the grid is set GONE. With more than 3, the grid is set VISIBLE.
     */
    public void setData(FoundEntity.FoundBean bean){
        // The bean must not be null, since getName is read unconditionally. Both lists are emptied
        // first, so missing topic data yields an empty section rather than the previous one.
        titleView.setText(bean.getName());
        topics.clear();
        gridTopics.clear();
        if(bean.getTopic()!=null) {
            List<TopicEntity> list = bean.getTopic().getRows();
            if (list != null) {
                int size = list.size();
                // Exactly three topics takes the else branch: all three go to the list and the
                // grid is hidden.
                if(size>3){
                    gridRecyclerView.setVisibility(VISIBLE);
                    for (int i = 0; i < 3; i++) {
                        topics.add(list.get(i));
                    }
                    for (int i = 3; i < list.size(); i++) {
                        gridTopics.add(list.get(i));
                    }
                }else{
                    for (int i = 0; i < list.size(); i++) {
                        topics.add(list.get(i));
                    }
                    gridRecyclerView.setVisibility(GONE);
                }
            }
        }
        adapter.setList(topics);
        gridAdapter.setList(gridTopics);
    }

    /**
     * Puts every row into the grid without splitting; the title, the upper list and the grid's
     * visibility are left as they are, so a grid hidden by setData stays hidden.
     */
    public void setTopsData(FoundEntity.FoundBean bean) {
        gridTopics.clear();
        if(bean.getTopic()!=null){
            List<TopicEntity> rows = bean.getTopic().getRows();
            if(rows!=null){
                gridTopics.addAll(rows);
            }
        }
        gridAdapter.setList(gridTopics);
    }
}
