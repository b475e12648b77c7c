/*
 * Shows the newest-songs section: a title and a horizontal list of songs. Tapping a song converts
 * it to a player entry, adds and plays it and shows the floating player, then raises the song's
 * play count and redraws that row. Tapping the title tags the view "music" and forwards it to the
 * TitleClickListener, which opens the single-song list in HomeMusicFragment. setData fills the
 * title and the list.
 */
package com.fenvino.android.ui.main.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvino.android.entity.HomeMusicEntity;
import com.fenvino.android.entity.MusicBean;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.android.ui.music.MusicFloatFacade;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.app.amine.R;

/**
 * 最新歌曲 自定义view
 */
public class NewSongView extends RelativeLayout {

    private TextView titleView;
    private View divider;
    private RecyclerView recyclerView;
    private HomeMusicAdapter adapter;
    private TitleClickListener titleClickListener;

    private void initView(Context context) {
        inflate(context, R.layout.item_home_music_layout_new_song, this);
        titleView = findViewById(R.id.tv_video);
        divider = findViewById(R.id.devider);
        // Only this section hides the divider from the shared layout.
        divider.setVisibility(GONE);
        recyclerView = findViewById(R.id.recycle);
        ImageView rightImage = findViewById(R.id.iv_right);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        adapter = new HomeMusicAdapter();
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MusicBean foundMusic = this.adapter.getData().get(position);
            if (foundMusic != null) {
                // If conversion gives null, nothing plays, but the play count is still raised and
                // the row redrawn.
                YCMusic.MusicInfo musicInfo = EntityConverter.getMusicInfo(foundMusic);
                if (musicInfo != null) {
                    MusicPlayer2.get().addAndPlay(musicInfo);
                    MusicFloatFacade.getInstance().show(musicInfo);
                }
                EntityConverter.addPalyNum(foundMusic);
                // Rebinds only this row, so the new count shows without resetting the list or its
                // scroll position.
                this.adapter.notifyItemChanged(position);
            }
        });
        titleView.setOnClickListener(view -> {
            if (titleClickListener != null) {
                view.setTag("music");
                titleClickListener.onTitleClick(view);
            }

        });

    }

    public NewSongView(Context context) {
        this(context, null);
    }

    public NewSongView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setData(HomeMusicEntity.HomeMusicBean foundMusic) {
        // A null row or null music rows leave the previous list in place.
        if (foundMusic != null) {
            titleView.setText(foundMusic.getName());
            HomeMusicEntity.HomeMusic music = foundMusic.getMusic();
            if (music != null) {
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
