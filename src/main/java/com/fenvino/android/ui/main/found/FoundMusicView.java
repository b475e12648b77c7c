/*
 * Shows one titled section of a discovery feed as a horizontal strip of music items, filled by
 * setData from a FoundBean's music rows. Tapping an item converts it with EntityConverter, hands
 * the result to MusicPlayer2's addAndPlay and to MusicFloatFacade, calls
 * EntityConverter.addPalyNum on the item, and rebinds that cell. Tapping the title tags the view
 * "music" and forwards it to the registered TitleClickListener, so one listener can serve several
 * section views.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.ui.adapter.FoundMusicAdapter;
import com.fenvino.android.ui.music.MusicFloatFacade;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.app.amine.R;

public class FoundMusicView extends RelativeLayout {

    private TextView titleView;
    private RecyclerView recyclerView;
    private FoundMusicAdapter adapter;
    private TitleClickListener titleClickListener;

    public FoundMusicView(Context context) {
        this(context,null);
    }

    public FoundMusicView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FoundMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_found_layout_video,this);
        titleView = findViewById(R.id.tv_video);
        recyclerView = findViewById(R.id.recycle_video);
        ImageView ivArrow = findViewById(R.id.iv_right);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
        adapter = new FoundMusicAdapter();
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The animator cast just above turns off change animations, so the notifyItemChanged
        // issued after addPalyNum rebinds the cell without a cross-fade.
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's adapter parameter shadows the field, and the cast requires each row to
            // be a MusicEntity or a ClassCastException is thrown.
            FoundEntity.MusicEntity entity = (FoundEntity.MusicEntity) adapter.getData().get(position);
            if(entity!=null){
                YCMusic.MusicInfo musicInfo = EntityConverter.getMusicInfo(entity);
                if(musicInfo!=null){
                    MusicPlayer2.get().addAndPlay(musicInfo);
                    MusicFloatFacade.getInstance().show(musicInfo);
                }
                // This runs even when conversion yields null and nothing is played.
                EntityConverter.addPalyNum(entity);
                adapter.notifyItemChanged(position);
            }
        });
        titleView.setOnClickListener(view -> {
            if(titleClickListener!=null){
                // The tag is set before the callback so the listener can tell which section was
                // tapped; while no listener is registered, no tag is set and nothing happens.
                view.setTag("music");
                titleClickListener.onTitleClick(view);
            }
        });
    }

    /**
     * A null bean, null music or null rows leave the current list as it was, so earlier items stay
     * shown rather than being cleared.
     */
    public void setData(FoundEntity.FoundBean bean){
        if(bean!=null){
            titleView.setText(bean.getName());
            FoundEntity.Music music = bean.getMusic();
            if(music!=null){
                if(music.getRows()!=null){
                    adapter.setList(music.getRows());
                }
            }
        }

    }

    public void setFoundTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }
}
