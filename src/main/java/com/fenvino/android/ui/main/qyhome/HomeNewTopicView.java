/*
 * Adapts a home category's data list into the topic-insertion form that ChannelTopicView displays.
 * setData copies each entry's topic id, name and cover path into an InsertionInfo, wraps the list
 * in one Insertion and passes it to the inner view. Only those three fields are carried over.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.MainRecycEntity;
import com.fenvino.android.entity.SpaceDataEntity;
import com.fenvino.android.ui.main.channel.ChannelTopicView;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题 展示样式
 */
public class HomeNewTopicView extends RelativeLayout {

    private ChannelTopicView topicView;

    public HomeNewTopicView(Context context) {
        this(context, null);
    }

    public HomeNewTopicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_topic, this);
        topicView = findViewById(R.id.topic);
    }

    public void setData(HomeCategoryEntity data) {
        // Null applet data or a null data list skips the update, so the inner view keeps its
        // earlier topics. An empty list is still passed on.
        if (data.getAppletData() != null) {
            List<SpaceDataEntity> topic = data.getAppletData().getDataList();
            if (topic != null) {
                MainRecycEntity.Insertion insertionEntity = new MainRecycEntity.Insertion();

                List<MainRecycEntity.InsertionInfo> insertionDataList = new ArrayList<>();
                MainRecycEntity.InsertionInfo insertionInfo;
                // Entries keep their order: one InsertionInfo per entry, with no filtering.
                for (SpaceDataEntity item : topic) {
                    insertionInfo = new MainRecycEntity.InsertionInfo();
                    insertionInfo.setTopicId(item.getTopicId());
                    insertionInfo.setTopicName(item.getTopicName());
                    insertionInfo.setCoverPath(item.getCoverPath());

                    insertionDataList.add(insertionInfo);
                }
                insertionEntity.setInsertionDataList(insertionDataList);
                topicView.setTopsData(insertionEntity);
            }
        }
    }

}
