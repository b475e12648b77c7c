/*
 * Shows the album section of the music home page: a title and a horizontal list of albums that
 * snaps one page at a time. setData fills the title and the list from a home page row. Tapping an
 * album opens MusicAlbumInfoActivity with that album's id. Tapping the title tags the view "album"
 * and forwards it to the registered TitleClickListener. HomeMusicFragment creates one instance,
 * registers itself and calls setData on each load.
 */
package com.fenvino.android.ui.main.music;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.fenvino.android.entity.HomeMusicEntity;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.app.amine.R;

/**
 * @ClassName MuiscAlbumView
 * @Description 首页专辑模块
 */
public class MuiscAlbumView extends RelativeLayout {

    private TextView titleView;
    private RecyclerView recyclerView;
    private HomeMusicAlbumAdapter adapter;
    private TitleClickListener titleClickListener;

    private void initView(Context context) {
        // All three section views share this layout, and the ids looked up below come from it.
        inflate(context, R.layout.item_home_music_layout_new_song, this);
        titleView = findViewById(R.id.tv_video);
        recyclerView = findViewById(R.id.recycle);
        ImageView rightImage = findViewById(R.id.iv_right);
        // PagerSnapHelper settles each fling so that a single item comes to rest centred.
        SnapHelper helper = new PagerSnapHelper();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        adapter = new HomeMusicAlbumAdapter();
        helper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads from the field adapter, not the lambda parameter that shadows it; position
            // indexes the adapter's current data list.
            HomeMusicEntity.Album foundMusic = this.adapter.getData().get(position);
            //需要跳转到具体界面
            Intent intent = new Intent(getContext(), MusicAlbumInfoActivity.class);
            intent.putExtra("albumId", foundMusic.getAlbumId());
            getContext().startActivity(intent);
        });
        titleView.setOnClickListener(view -> {
            // When no listener is registered, the click does nothing and the tag is not set.
            if (titleClickListener != null) {
                view.setTag("album");
                titleClickListener.onTitleClick(view);
            }

        });

    }

    public MuiscAlbumView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initView runs once
        // whichever constructor is used.
        this(context, null);
    }

    public MuiscAlbumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MuiscAlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setData(HomeMusicEntity.HomeMusicBean foundMusic) {
        // A null row, null album or null album rows leave the previous list in place; when the row
        // exists, the title is still updated.
        if (foundMusic != null) {
            titleView.setText(foundMusic.getName());
            HomeMusicEntity.HomeAlbum music = foundMusic.getAlbum();
            if (music != null) {
                if (music.getRows() != null)
                    adapter.setList(music.getRows());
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
