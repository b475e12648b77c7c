/*
 * Bottom panel of the chat screen that shows a four-column grid of fixed function tiles and
 * reports which tile was tapped. During construction, init inflates the layout, builds the tile
 * list and wires up a BaseQuickAdapter. The adapter's item clicks come back to this view, which
 * passes only the tapped position on to the listener the host registered.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.ImFuctionEntity;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

public class BottomFuctionView extends RelativeLayout implements OnItemClickListener {

    /**
     * Backing list handed to the adapter. Its order defines the positions reported to the
     * listener: index 0 is the im_picture tile and index 1 the im_camera tile.
     */
    private List<ImFuctionEntity> functions = new ArrayList<>();

    private RecyclerView recyclerView;

    private Myadapter adapter;

    private FunctionItemClickListener listener;

    public BottomFuctionView(Context context) {
        super(context);
        init(context);
    }

    public BottomFuctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomFuctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_bottom_fuction, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        // Four columns, so the two tiles fill the left half of a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Builds exactly two entries. Adding a tile means raising the loop bound and adding a
        // branch, and any caller that keys on position must change to match.
        for (int i = 0; i < 2; i++) {
            ImFuctionEntity entity = new ImFuctionEntity();
            if (i == 0) {
                entity.setDrawable(R.drawable.im_picture);
                entity.setName("相册");
            } else if (i == 1) {
                entity.setDrawable(R.drawable.im_camera);
                entity.setName("拍摄");
            }
            functions.add(entity);
        }

        adapter = new Myadapter(functions);
        recyclerView.setAdapter(adapter);
        // Adapter clicks arrive at onItemClick below, which is the only path to the host listener.
        adapter.setOnItemClickListener(this);
    }

    @Override public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // With no listener set, taps are dropped silently.
        if (listener != null) {
            listener.onFuctionItemClick(position);
        }
    }

    public static class Myadapter extends BaseQuickAdapter<ImFuctionEntity, BaseViewHolder> {
        public Myadapter(List<ImFuctionEntity> list) {
            super(R.layout.item_view_bottom_fuction, list);
        }

        /**
         * Binds one tile by putting the entity's name into tv_name and its drawable resource id
         * into iv_icon.
         */
        @Override protected void convert(BaseViewHolder baseViewHolder, ImFuctionEntity imFuctionEntity) {
            baseViewHolder.setText(R.id.tv_name, imFuctionEntity.getName());
            baseViewHolder.setImageResource(R.id.iv_icon, imFuctionEntity.getDrawable());
        }
    }

    public interface FunctionItemClickListener {
        void onFuctionItemClick(int position);
    }

    public void setOnFuctionItemClickListener(FunctionItemClickListener listener) {
        this.listener = listener;
    }
}
