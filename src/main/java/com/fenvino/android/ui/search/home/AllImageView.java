/*
 * A result section that shows image search results in a two-column grid under a title bar. Tapping
 * an item opens the image detail screen, and tapping the title bar is reported to a registered
 * listener. Every constructor ends in the three-argument one, which calls initView to inflate the
 * layout and wire the adapter and click handlers. setData then swaps in the adapter's list. The
 * title listener is read when the click happens, so it can be set before or after data arrives.
 */
package com.fenvino.android.ui.search.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.ui.adapter.SearchImageAdapter;
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class AllImageView extends RelativeLayout {
    /**
     * Tag put on the clicked title bar so a listener shared by several sections can tell which one
     * was tapped; the video section uses "video".
     */
    private final String imageTag = "image";
    private SearchImageAdapter adapter;
    private TitleClickListener titleClickListener;
    private RecyclerView recyclerView;
    private TextView titleText;
    private RelativeLayout titleBar;
    /**
     * Passes null attributes on to the two-argument constructor, which passes style 0 on to the
     * one that builds the view.
     */
    public AllImageView(Context context) {
        this(context, null);
    }

    private void initView(Context mContext) {
        inflate(mContext, R.layout.view_serach_all_video, this);
        titleText = findViewById(R.id.tv_title);
        titleBar = findViewById(R.id.rl_title);
        titleText.setText("相关图片");
        recyclerView = findViewById(R.id.recyclerView);
        TextView tv_more = findViewById(R.id.tv_more);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new SearchImageAdapter(true);
        recyclerView.setAdapter(adapter);
        // A row without dynamic info is ignored and nothing opens. A row with dynamic info always
        // sends "resid". The cover URL, size, source and resource type are sent only when a cover
        // exists.
        adapter.setOnItemClickListener((adapterView, view, i) -> {
            SearchEntity.Rows rows = adapter.getData().get(i);
            Intent intent = new Intent(getContext(), ImageDetailActivity.class);
            if (rows.getDynamicInfo() == null) {
                return;
            }
            intent.putExtra("resid", rows.getDynamicInfo().getDynamicId());
            if (rows.getCover() != null) {
                intent.putExtra("coverurl", rows.getCover().getCoverUrl());
                // Cover width and height come as strings and are turned into ints through
                // StringUtils.parseInt before they are put in the extras.
                intent.putExtra("width", StringUtils.parseInt(rows.getCover().getCoverW()));
                intent.putExtra("height", StringUtils.parseInt(rows.getCover().getCoverH()));
                intent.putExtra("from", ImageDetailActivity.FromSourceConstants.getFROM_SPACE());
                intent.putExtra("resType", rows.getDynamicInfo().getDynamicType());
            }
            getContext().startActivity(intent);
        });

        titleBar.setOnClickListener(v -> {
            if (titleClickListener != null) {
                // The tag is set before the callback so the listener can read it from the view it
                // receives.
                v.setTag(imageTag);
                titleClickListener.onTitleClick(v);
            }
        });
    }

    //有搜索结果的才添加进去
    public void setData(List<SearchEntity.Rows> rowsList) {
        // A null list leaves the items already shown in place instead of clearing them.
        if (null == rowsList) {
            return;
        }
        if (null != rowsList) {
            adapter.setList(rowsList);
        }
    }

    public void setFoundTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    public AllImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllImageView(Context context, AttributeSet attrs, int styleID) {
        // initView runs after the superclass constructor, so inflate attaches the layout to a view
        // that is already built.
        super(context, attrs, styleID);
        initView(context);
    }
}
