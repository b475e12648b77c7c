/*
 * Shows a titled, horizontally scrolling row of video items and opens a video detail screen when
 * one is tapped. initView wires the list and both click handlers once, at construction. setData
 * later fills the title and replaces the adapter's items. setFoundTitleClickListener supplies the
 * handler that title taps are forwarded to, and until it is set those taps do nothing.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.app.AppApplication;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.ui.adapter.FoundVideoAdapter;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.StringUtils;

public class FoundVideoView extends RelativeLayout {

    private RecyclerView videoList;
    private TextView titleView;
    private FoundVideoAdapter adapter;
    private TitleClickListener titleClickListener;

    public FoundVideoView(Context context) {
        this(context, null);
    }

    public FoundVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains into this one, so initView runs once per instance whether the view
     * is built in code or inflated from XML.
     */
    public FoundVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View root = inflate(context, R.layout.item_found_layout_video, this);
        titleView = root.findViewById(R.id.tv_video);
        videoList = root.findViewById(R.id.recycle_video);

        adapter = new FoundVideoAdapter();
        videoList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        videoList.setAdapter(adapter);
        // Nested scrolling is switched off so this horizontal row does not take part in its
        // parent's nested scrolling.
        videoList.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // The item is looked up by adapter position, and a null entry is ignored without
            // starting anything.
            FoundEntity.VideoEntity videoEntity = adapter.getData().get(i);
            if (videoEntity != null) {
                Intent intent = new Intent(getContext(), VideoDetailActivity.class);
                intent.putExtra("resid", videoEntity.getDynamicId());
                // The playback URL is the "gateway.media.url" system property, or the built-in
                // default when it is unset, followed by the item's relative URL. That string is
                // then passed through the application's proxy for the current context.
                intent.putExtra("url", AppApplication.ProxyProvider.INSTANCE.getProxy(getContext()).getProxyUrl(System.getProperty("gateway.media.url", "https://video.media.example/v1/AUTH_ACCOUNT_ID/") + videoEntity.getUrl()));
                intent.putExtra("coverurl", videoEntity.getCoverUrl());
                // Cover width and height arrive as strings and are converted with
                // StringUtils.parseInt before being put as extras.
                intent.putExtra("width", StringUtils.parseInt(videoEntity.getCoverW()));
                intent.putExtra("height", StringUtils.parseInt(videoEntity.getCoverH()));
                intent.putExtra("from", VideoDetailActivity.Companion.getFROM_SPACE());
                getContext().startActivity(intent);
            }
        });
        titleView.setOnClickListener(v -> {
            if (titleClickListener != null) {
                // The tag is set on the view before the callback, so the listener receives a view
                // that names the section it came from.
                v.setTag("video");
                titleClickListener.onTitleClick(v);
            }
        });
    }

    /**
     * foundBean must be non-null because getName is read without a check. When the video block or
     * its rows are null, the adapter keeps whatever items it already showed.
     */
    public void setData(FoundEntity.FoundBean foundBean) {
        titleView.setText(foundBean.getName());
        if (foundBean.getVideo() != null && foundBean.getVideo().getRows() != null) {
            adapter.setNewInstance(foundBean.getVideo().getRows());
        }

    }

    public void setFoundTitleClickListener(TitleClickListener listener) {
        this.titleClickListener = listener;
    }

}
