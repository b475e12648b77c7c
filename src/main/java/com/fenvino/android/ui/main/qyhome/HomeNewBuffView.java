/*
 * Home section with a vertical list of news items shown through NewsAdapter. setData copies the
 * entity's rows into the adapter's data and refreshes it with the given skin. Tapping a row adds
 * one to its browse count locally, opens NewsDetailActivity with the item's dynamicId and redraws
 * that row.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.NewsHomeEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.adapter.NewsAdapter;
import com.fenvino.android.ui.detail.NewsDetailActivity;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class HomeNewBuffView extends RelativeLayout {
    private NewsAdapter adapter;
    private NewsHomeEntity newsEntity;

    public HomeNewBuffView(Context context) {
        this(context, null);
    }

    public HomeNewBuffView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewBuffView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_buff, this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new NewsAdapter(context);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            NewsHomeEntity.NewsHomeBean bean = adapter.getData().get(position);
            // The browse count is parsed, increased by one and stored back as text. For example,
            // "41" becomes "42". Only the local copy changes.
            bean.setBrowseNum((StringUtils.parseInt(bean.getBrowseNum()) + 1) + "");
            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra("dynamicId", bean.getDynamicId());
            context.startActivity(intent);
            // The refresh is posted to the list, so it runs after the current click has been
            // handled instead of during it.
            recyclerView.post(() -> adapter.notifyItemChanged(position));
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public void setData(NewsHomeEntity entity) {
        setData(entity, null);
    }

    /**
     * A null entity or null rows leaves the list as it was, though newsEntity still takes the new
     * value.
     */
    public void setData(NewsHomeEntity entity, SkinEntity skinEntity) {
        this.newsEntity = entity;
        if (this.newsEntity != null) {
            List<NewsHomeEntity.NewsHomeBean> rows = this.newsEntity.getRows();
            if (rows != null) {
                adapter.setSkinEntity(skinEntity);
                // The adapter's own list is cleared and refilled in place, and a full refresh
                // follows.
                adapter.getData().clear();
                adapter.getData().addAll(rows);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
