/*
 * A result section that shows video search results in a two-column grid, using the same layout as
 * the image section. Tapping an item opens the video detail screen with a play URL obtained
 * through the application's proxy provider. Tapping the title bar is reported to a registered
 * listener, with the view tagged "video". All constructors end in the three-argument one, which
 * calls initView. setData replaces the adapter's list.
 */
package com.fenvino.android.ui.search.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.app.AppApplication;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.ui.adapter.SearchVideoAdapter;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class AllVideoView extends RelativeLayout {
    /**
     * Tag put on the title bar before it is passed to the listener, so a shared listener can tell
     * this section from the image one.
     */
    private final String videoTag = "video";
    private SearchVideoAdapter adapter;
    private TitleClickListener titleClickListener;
    private RecyclerView recyclerView;
    private RelativeLayout titleBar;

    public AllVideoView(Context context) {
        // The cast to AttributeSet picks the two-argument constructor for the null value.
        this(context, (AttributeSet) null);
    }

    private void initView(Context mContext) {
        inflate(mContext, R.layout.view_serach_all_video, this);
        titleBar = findViewById(R.id.rl_title);
        recyclerView = findViewById(R.id.recyclerView);
        TextView tv_more = findViewById(R.id.tv_more);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter is built with the item layout used for the grid cells.
        adapter = new SearchVideoAdapter(R.layout.item_search_all_video_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, i) -> {
            SearchEntity.Rows rows = adapter.getData().get(i);
            Intent intent = new Intent(getContext(), VideoDetailActivity.class);
            // A row without dynamic info is ignored and nothing opens. A row with it always sends
            // "resid".
            if (rows.getDynamicInfo() == null) {
                return;
            }
            intent.putExtra("resid", rows.getDynamicInfo().getDynamicId());
            // The play URL and cover extras are added only when video info and cover are present. The URL is
            // built from the cover path and handed to the proxy, which returns the address to
            // play.
            if (rows.getVideoInfo() != null && rows.getCover() != null) {
                // System.getProperty returns the given default prefix unless "gateway.media.url"
                // is set. The cover path is appended to that prefix, and the proxy's result is
                // passed as "url".
                intent.putExtra("url", AppApplication.ProxyProvider.INSTANCE.getProxy(getContext()).getProxyUrl(System.getProperty("gateway.media.url", "https://video.example/v1/AUTH_PLACEHOLDER/") + rows.getCover().getPath()));
                intent.putExtra("coverurl", rows.getCover().getCoverUrl());
                intent.putExtra("width", StringUtils.parseInt(rows.getCover().getCoverW()));
                intent.putExtra("height", StringUtils.parseInt(rows.getCover().getCoverH()));
            }
            getContext().startActivity(intent);
        });

        titleBar.setOnClickListener(v -> {
            if (titleClickListener != null) {
                // The tag is set just before the callback, so the listener sees "video" on the
                // view it gets.
                v.setTag(videoTag);
                titleClickListener.onTitleClick(v);
            }
        });

    }

    //有搜索结果的才添加进去
    public void setData(List<SearchEntity.Rows> rowsList) {
        // A null list keeps the current items and does not clear the grid.
        if (null == rowsList)
            return;
        if (null != rowsList)
            adapter.setList(rowsList);
    }

    public void setFoundTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    public AllVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllVideoView(Context context, AttributeSet attrs, int styleID) {
        super(context, attrs, styleID);
        this.initView(context);
    }
}
