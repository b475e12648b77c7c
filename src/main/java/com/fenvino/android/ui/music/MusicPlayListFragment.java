/*
 * Shows the player's current queue and lets the user play or remove entries. initView gives
 * musicList to the adapter as its data, so later changes to that list appear after
 * notifyDataSetChanged. initData then copies the queue from MusicPlayer2, marks the playing track
 * and registers for play events, which onDestroy unregisters. onChange re-marks the playing track
 * when the player switches songs. Tapping a row plays that entry, and the delete icon removes it
 * from both this list and the player.
 */
package com.fenvino.android.ui.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.music.PlayEventListener;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.StringUtils;

/**
 * 播放的列表界面.
 */
public class MusicPlayListFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener, PlayEventListener {
    private TextView tv_list_count;
    private SmartRefreshLayout smart;
    private RecyclerView recyclerView;
    private MusicPlayListAdapter adapter;
    /**
     * The adapter's own data list; click positions are resolved against it.
     */
    private ArrayList<YCMusic.MusicInfo> musicList = new ArrayList();
    private YCMusic.MusicInfo playingMusic;

    @Override
    public int getLayoutById() {
        return R.layout.fragment_music_play_list;
    }

    @Override
    public void initView(View inflate) {
        hideLoading();

        TextView tv_list_title = inflate.findViewById(R.id.tv_list_title);
        tv_list_count = inflate.findViewById(R.id.tv_list_count);
        ImageView trashbin = inflate.findViewById(R.id.trashbin);

        recyclerView = inflate.findViewById(R.id.recyclerView);
        smart = inflate.findViewById(R.id.smart);
        smart.setEnableLoadMore(false);
        smart.setEnableRefresh(false);

        adapter = new MusicPlayListAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(adapter);

        adapter.setNewInstance(musicList);

        adapter.setOnItemClickListener(this);
        adapter.addChildClickViewIds(R.id.iv_delete);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemChildClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();
        // Read before setPlayingState, which depends on playingMusic.
        playingMusic = MusicPlayer2.get().getPlayMusic();
        musicList.addAll(MusicPlayer2.get().getMusicList());
        //处理数据
        setPlayingState(musicList);

        adapter.notifyDataSetChanged();
        adapter.addMylFooterView(10, 20, 0);
        showCount(String.valueOf(musicList.size()));
        MusicPlayer2.get().addOnPlayEventListener(this);
    }

    /**
     * Removes the entry locally first, refreshes the list and count, then asks the player to drop
     * the same entry.
     */
    private void deleteRefresh(YCMusic.MusicInfo data) {
        if (musicList != null) {
            musicList.remove(data);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            showCount("" + musicList.size());
            //界面刷新后,后台也删除数据
            MusicPlayer2.get().delete(data);
        }
    }

    /**
     * Clears every play flag, then sets it on entries whose non-blank dynamicId equals the playing
     * track's. For example, ids a, b, c with b playing marks only b. If nothing matches, the
     * playing track is inserted at the top of musicList, whichever list was passed, so the count
     * grows by one.
     */
    private void setPlayingState(List<YCMusic.MusicInfo> userList) {
        if (playingMusic != null) {
            boolean isExits = false;
            for (YCMusic.MusicInfo music : userList) {
                music.setPlay(false);
                if (!StringUtils.isTrimEmpty(music.getDynamicId()) && music.getDynamicId().equals(playingMusic.getDynamicId())) {
                    music.setPlay(true);
                    isExits = true;
                }
            }
            if (!isExits) {//列表中不包含此歌曲才需要进行添加
                playingMusic.setPlay(true);
                musicList.add(0, playingMusic);
            }
        }
    }

    private void showCount(String str) {
        tv_list_count.setText("(" + str + ")");
    }

    /**
     * Stores the track without refreshing the list; initData replaces it with the player's current
     * track.
     */
    public void setMusic(YCMusic.MusicInfo music) {
        playingMusic = music;
    }

    @Override
    public void onChange(YCMusic.MusicInfo music) {
        // The list flags are updated even when the adapter doesn't exist yet; only the UI refresh
        // is skipped.
        playingMusic = music;
        setPlayingState(musicList);
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        showCount(String.valueOf(musicList.size()));
    }

    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onStopPlay() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the player keeps no reference to a destroyed
        // fragment.
        MusicPlayer2.get().removeOnPlayEventListener(this);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The position indexes musicList directly, which matches the rows because the adapter
        // shows this same list.
        YCMusic.MusicInfo music = musicList.get(position);
        if (music != null) {
            switch (view.getId()) {
                case R.id.iv_delete:
                    deleteRefresh(music);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        YCMusic.MusicInfo music = musicList.get(position);
        if (music != null) {
            // Hands the entry to the player to add and play.
            MusicPlayer2.get().addAndPlay(music);
        }
    }
}
