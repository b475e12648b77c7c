/*
 * Shows a horizontal strip of music insertions under a clickable title row. setData sets the title
 * and passes the insertion list to ChannelMusicAdapter. Tapping an item converts it to a music
 * entry, starts playback and shows the floating player, then adds to its play count and redraws
 * that row. Tapping the title opens the music insertion list.
 */
package com.fenvino.android.ui.main.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvino.android.entity.MainRecycEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.ui.music.MusicFloatFacade;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.app.amine.R;

public class ChannelMusicView extends RelativeLayout {

    private ChannelMusicAdapter adapter;

    private RelativeLayout titleLayout;
    private TextView titleView;

    public ChannelMusicView(Context context) {
        this(context, null);
    }

    public ChannelMusicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化ui
     *
     * @param context context
     */
    private void initView(Context context) {
        // Inflates the shared topic layout into this view, so the findViewById calls below search
        // only its children.
        inflate(context, R.layout.item_channel_layout_topic, this);
        titleLayout = findViewById(R.id.rl_title);
        titleView = findViewById(R.id.tvtitle);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        int leftPadding = (int) getResources().getDimension(R.dimen.dp_7);
        int topPadding = (int) getResources().getDimension(R.dimen.dp_10);
        int bottomPadding = (int) getResources().getDimension(R.dimen.dp_15);
        // Pads the strip by 7dp on the left, 10dp on top and 15dp at the bottom. The right side
        // stays 0, so items run to the right edge.
        recyclerView.setPadding(leftPadding, topPadding, 0, bottomPadding);
        ImageView iv_right = findViewById(R.id.iv_right);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new ChannelMusicAdapter();
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Reads the item from the adapter's own data at the tapped position. Playback starts only
        // when the converter returns a music entry, but the play count and row refresh happen for
        // any non-null item.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            MainRecycEntity.InsertionInfo info = adapter.getData().get(position);
            if (info != null) {
                YCMusic.MusicInfo musicInfo = EntityConverter.getMusicInfo(info);
                if (musicInfo != null) {
                    MusicPlayer2.get().addAndPlay(musicInfo);
                    MusicFloatFacade.getInstance().show(musicInfo);
                }
                // The notifyItemChanged that follows rebinds only this position. Change animations
                // are turned off above, so the new count appears without a cross-fade.
                EntityConverter.addPalyNum(info);
                //刷新列表对应播放量
                adapter.notifyItemChanged(position);
            }
        });
        titleLayout.setOnClickListener(view -> {
            // The music list is opened with an empty id, while the news view passes its stored
            // part id.
            AppNavigator.go2ChannelInsertionItem(getContext(), "music", "");
        });
    }

    /**
     * A null insertion leaves the view untouched. A null item list still updates the title but
     * keeps the items the adapter already shows.
     */
    public void setData(MainRecycEntity.Insertion data) {
        if (data == null) {
            return;
        }
        titleView.setText(data.getInsertionDesc());
        if (data.getInsertionDataList() == null) return;
        adapter.setList(data.getInsertionDataList());
    }
}
