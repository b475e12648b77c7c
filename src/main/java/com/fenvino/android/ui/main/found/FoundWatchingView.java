/*
 * Shows a titled vertical list of watch entries plus a separate right-hand image for one
 * highlighted entry, and forwards taps on either one to a WatchingClickListener. setData splits
 * the incoming rows into topWatch and watchList, hands watchList to the adapter, and then loads or
 * clears the image. The click handlers read those same two fields, so a tap always acts on the
 * data from the latest setData call. Taps are ignored until a listener is set.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.ui.adapter.FoundWatchingAdapter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

public class FoundWatchingView extends RelativeLayout {

    private FoundWatchingAdapter adapter;
    private TextView titleView;
    private RecyclerView recyclerView;
    private WatchingClickListener clickListener;
    private ImageView rightImage;
    /**
     * Holds the row whose site is "1", or null when there is none. Only setData assigns it.
     */
    private FoundEntity.WatchEntity topWatch;
    /**
     * Holds all other rows in their incoming order. The adapter is given this same list object,
     * and it is only cleared and refilled, never replaced.
     */
    private List<FoundEntity.WatchEntity> watchList = new ArrayList<>();

    public FoundWatchingView(Context context) {
        this(context, null);
    }

    public FoundWatchingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoundWatchingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All constructors end here, so initView runs exactly once per instance.
     */
    public FoundWatchingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        View root = inflate(context, R.layout.item_found_layout_watching, this);

        titleView = root.findViewById(R.id.tv_title);
        rightImage = root.findViewById(R.id.iv_right);
        recyclerView = root.findViewById(R.id.recycle);

        adapter = new FoundWatchingAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            //点击事件
            if (i < watchList.size() && clickListener != null) {
                // The position is checked against watchList first, so an index past the current
                // list is ignored instead of throwing.
                clickListener.onFoundWatchingClick(watchList.get(i));
            }
        });
        rightImage.setOnClickListener(v -> {
            if (topWatch != null && clickListener != null) {
                clickListener.onFoundWatchingClick(topWatch);
            }
        });
    }

    public void setData(FoundEntity.FoundBean foundBean) {
        // foundBean must be non-null, since its name is read without a check.
        titleView.setText(foundBean.getName());
        // Both fields are reset first, so entries from an earlier call do not survive when the new
        // bean has no watching rows.
        watchList.clear();
        topWatch = null;
        if (foundBean.getWatching() != null) {
            List<FoundEntity.WatchEntity> rows = foundBean.getWatching().getRows();
            if (rows != null) {
                int count = rows.size();
                for (int i = 0; i < count; i++) {
                    // For example, rows with sites "2", "1", "3" give topWatch = the second row
                    // and watchList = [first, third]. If several rows have site "1", the last one
                    // becomes topWatch and the earlier ones appear nowhere.
                    if ("1".equals(rows.get(i).getSite())) {
                        topWatch = rows.get(i);
                    } else {
                        watchList.add(rows.get(i));
                    }
                }
            }
        }
        adapter.setList(watchList);
        // The right image is loaded only when a top entry exists, from its relative image path
        // plus the storage prefix, and cleared otherwise.
        if (topWatch != null) {
            String url = System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/") + topWatch.getImagePath();
            ImageLoadUtils.loadRoundClipMiddle(getContext(), url, R.drawable.shape_gray_devider, rightImage, 7.0F);
        } else {
            // Clearing the image stops a leftover picture from an earlier top entry staying
            // visible.
            Glide.with(getContext()).clear(rightImage);
        }
    }

    public void setFoundWatchingClickListener(WatchingClickListener listener) {
        this.clickListener = listener;
    }

}
