/*
 * Shows the rank section: a title and a two-column grid of rank entries. Tapping an entry opens
 * MusicRankActivity with its rank id. Tapping the title tags the view "rank" and forwards it to
 * the TitleClickListener, whose handler in HomeMusicFragment has no action for that tag. setData
 * fills the title and the grid, and hides the arrow image.
 */
package com.fenvino.android.ui.main.music;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.HomeMusicEntity;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.android.ui.music.MusicRankActivity;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;

/**
 * @ClassName MusicRankView
 * @Description 首页排行榜模块
 */
public class MusicRankView extends RelativeLayout {

    private TextView titleView;
    private RecyclerView recyclerView;
    private HomeMusicRankAdapter adapter;
    private TitleClickListener titleClickListener;
    private ImageView arrowView;

    private void initView(Context context) {
        inflate(context, R.layout.item_home_music_layout_new_song, this);
        titleView = findViewById(R.id.tv_video);
        recyclerView = findViewById(R.id.recycle);
        // The cast to RelativeLayout.LayoutParams relies on recycle being a child of a
        // RelativeLayout in the shared layout.
        LayoutParams layoutParams = (LayoutParams) recyclerView.getLayoutParams();
        // 15dp is converted to pixels for the screen density, for example 30 px at density 2.0.
        // This is a right margin that the other two sections do not set.
        layoutParams.rightMargin = DensityUtils.dp2px(getContext(), 15.0F);
        recyclerView.setLayoutParams(layoutParams);
        arrowView = findViewById(R.id.iv_right);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        adapter = new HomeMusicRankAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Uses the field adapter, which the lambda parameter of the same name shadows.
            HomeMusicEntity.Rank foundMusic = this.adapter.getData().get(position);
            Intent intent = new Intent(getContext(), MusicRankActivity.class);
            intent.putExtra("rankId", foundMusic.getRankId());
            getContext().startActivity(intent);
        });
        titleView.setOnClickListener(view -> {
            if (titleClickListener != null) {
                view.setTag("rank");
                titleClickListener.onTitleClick(view);
            }
        });
    }

    public MusicRankView(Context context) {
        this(context, null);
    }

    public MusicRankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setData(HomeMusicEntity.HomeMusicBean foundMusic) {
        if (foundMusic != null) {
            titleView.setText(foundMusic.getName());
            // INVISIBLE rather than GONE keeps the arrow's space, so the title row keeps the same
            // layout as in the other sections.
            arrowView.setVisibility(INVISIBLE);
            HomeMusicEntity.HomeRank music = foundMusic.getRank();
            if (music != null) {
                // Null rank rows leave the previous grid in place.
                if (music.getRows() != null) {
                    adapter.setList(music.getRows());
                }
            }
        }
    }

    /**
     * 设置标题监听器
     */
    public void setFoundTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }
}
