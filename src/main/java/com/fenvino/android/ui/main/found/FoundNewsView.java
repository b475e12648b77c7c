/*
 * Renders a titled vertical list of news items inside a discovery feed; setData fills it from a
 * FoundBean's news rows and keeps that bean for getFoundBean. Tapping an item opens
 * NewsDetailActivity with the item's dynamicId as an extra, and tapping the title tags the view
 * "news" before passing it to the TitleClickListener, if one is set.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.ui.adapter.FoundNewsAdapter;
import com.fenvino.android.ui.detail.NewsDetailActivity;
import com.fenvino.app.amine.R;

public class FoundNewsView extends RelativeLayout {

    private TextView titleView;
    private RecyclerView recyclerView;
    private FoundNewsAdapter adapter;
    private TitleClickListener titleClickListener;

    public FoundNewsView(Context context) {
        this(context,null);
    }

    public FoundNewsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FoundNewsView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        inflate(context, R.layout.item_found_layout_news,this);
        titleView = findViewById(R.id.tv_news);
        recyclerView = findViewById(R.id.recycle_news);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FoundNewsAdapter (getContext());
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, drags on this list are not dispatched as nested scrolls to an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            FoundEntity.NewsEntity entity = (FoundEntity.NewsEntity) adapter.getData().get(position);
            if(entity!=null){
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                // Only the dynamicId is passed to the detail screen.
                intent.putExtra("dynamicId",entity.getDynamicId());
                context.startActivity(intent);
            }
        });
        titleView.setOnClickListener(view -> {
            if(titleClickListener!=null){
                view.setTag("news");
                titleClickListener.onTitleClick(view);
            }
        });
    }

    /**
     * Holds the last non-null bean given to setData; it stays null until then, and a null argument
     * does not clear it.
     */
    private FoundEntity.FoundBean bean;

    public FoundEntity.FoundBean getFoundBean(){
        return bean;
    }

    /**
     * Null news or null rows keep the previous list in place, while the stored bean and title are
     * still updated.
     */
    public void setData(FoundEntity.FoundBean bean){
        if(bean!=null){
            this.bean = bean;
            titleView.setText(bean.getName());
            FoundEntity.News news = bean.getNews();
            if(news!=null){
                if(news.getRows()!=null){
                    adapter.setList(news.getRows());
                }
            }
        }

    }

    public void setFoundTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }
}
