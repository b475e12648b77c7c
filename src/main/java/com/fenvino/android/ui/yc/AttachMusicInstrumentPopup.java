/*
 * Shows a partly shadowed popup listing music instruments, with one of them marked as checked.
 * Clicking a row moves the check to it, closes the popup and reports the instrument and the tag to
 * the listener. The adapter draws the checked row's name as selected.
 */
package com.fenvino.android.ui.yc;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.fenvino.android.entity.YCMusicType;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.app.amine.R;

import java.util.List;

public class AttachMusicInstrumentPopup extends PartShadowPopupView {
    private OnInstrumentSelectListener listener;
    private RecyclerView recyclerView;
    private List<YCMusicType.MusicInstrument> instruments;

    public AttachMusicInstrumentPopup(Context context, List<YCMusicType.MusicInstrument> instruments) {
        super(context);
        this.instruments = instruments;
        // If no instrument is checked, the first one becomes checked; this changes the caller's
        // list items in place. A null or empty list is left as it is.
        if (instruments != null && instruments.size() > 0) {
            boolean fg = false;
            for (YCMusicType.MusicInstrument d : instruments) {
                if (d.isChecked()) {
                    fg = true;
                    break;
                }
            }
            if (!fg) {
                instruments.get(0).setChecked(true);
            }
        }
        tag = tag;
    }

    /**
     * Clears every check, then checks pos only when it is within the list; e.g. pos 5 in a 3-item
     * list leaves nothing checked.
     */
    private void setChecked(int pos) {
        for (YCMusicType.MusicInstrument d : instruments) {
            d.setChecked(false);
        }
        if(pos<instruments.size())
            instruments.get(pos).setChecked(true);
    }

    private String tag;

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MyAdapter adapter = new MyAdapter(instruments);
        recyclerView.setAdapter(adapter);
        // Dismisses before notifying the listener; the listener is optional.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            setChecked(position);
            dismiss();
            if(listener !=null)
            listener.onSelect(instruments.get(position), tag);
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_yc_music_instrument_attach;
    }

    /**
     * Sets the listener that is called on instrument selection.
     */
    public void setOnMoreClickListener(OnInstrumentSelectListener listener) {
        this.listener = listener;

    }

    public interface OnInstrumentSelectListener {
        void onSelect(YCMusicType.MusicInstrument instrument, String tag);
    }

    public static class MyAdapter extends MylBaseQuickAdapter<YCMusicType.MusicInstrument, BaseViewHolder> {

        public MyAdapter(List<YCMusicType.MusicInstrument> data) {
            super(R.layout.item_pop_yc_music_instrument, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, YCMusicType.MusicInstrument item) {
            helper.setText(R.id.tv_name, item.getMusicInstrumentName());
            // Both branches are needed because row views are reused, so an unchecked row must
            // clear a selected state left over from another item.
            if(item.isChecked()){
                helper.getView(R.id.tv_name).setSelected(true);
            }else{
                helper.getView(R.id.tv_name).setSelected(false);
            }
        }
    }
}
