/*
 * Shows a partial-shadow popup listing channels in a RecyclerView with a Flexbox layout, so item
 * views wrap into rows, capped at 70% of the screen height. A tap on a channel passes the entry
 * and its position to the listener given at construction, then dismisses the popup. The adapter
 * hides a channel's name when its type is "0".
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.entity.ChannelEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

public class MusicChannelAttachPopup extends PartShadowPopupView implements View.OnClickListener {
    private ChannelAdapter channelAdapter;
    private List<ChannelEntity> channels;
    private RecyclerView recyclerView;

    private Context context;

    @Override
    protected int getMaxHeight() {
        // With a screen 2000 px tall the popup grows to at most 1400 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7);
    }

    /**
     * A null list is replaced by an empty one, so the adapter and the click lookup always have a
     * list.
     */
    public MusicChannelAttachPopup(@NonNull Context context, List<ChannelEntity> items, OnChannelItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        if (items != null) {
            this.channels = items;
        } else {
            channels = new ArrayList<>();
        }
        this.itemClickListener = itemClickListener;
    }

    /**
     * Dismisses the popup for any view it handles, whatever its id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        channelAdapter = new ChannelAdapter(channels);
        recyclerView.setLayoutManager(new FlexboxLayoutManager(context));
        recyclerView.setAdapter(channelAdapter);
        // Reports the tap before dismissing, unlike MoreAttachPopup, which dismisses first; the
        // entry is read from channels at the tapped position.
        channelAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(channels.get(position), position);
            }
            dismiss();
        });

    }

    /**
     * May be null, in which case a tap only closes the popup.
     */
    private OnChannelItemClickListener itemClickListener;

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_music_channel;
    }

    public static class ChannelAdapter extends MylBaseQuickAdapter<ChannelEntity, BaseViewHolder> {

        public ChannelAdapter(List<ChannelEntity> list) {
            super(R.layout.item_music_channel_pop, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChannelEntity item) {

            // Channel type "0" hides tv_name; setText still runs, so the text is already there if
            // the row is reused for a visible name.
            if ("0".equals(item.getChannelType())) {
                helper.setGone(R.id.tv_name, true);
            } else {
                helper.setGone(R.id.tv_name, false);
            }
            helper.setText(R.id.tv_name, item.getChannelName());
        }
    }

    public interface OnChannelItemClickListener {
        void onItemClick(ChannelEntity item, int pos);
    }
}
