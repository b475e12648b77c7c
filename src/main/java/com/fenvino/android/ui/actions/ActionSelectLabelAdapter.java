/*
 * Shows action labels as selectable cells in a paged adapter, each cell built from the label item
 * layout. Tapping a cell flips that label's checked flag, reports the label to the registered
 * listener and redraws every cell.
 */
package com.fenvino.android.ui.actions;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ckr.pageview.adapter.BasePageAdapter;
import com.fenvino.android.entity.ActionLabelEntity;
import com.fenvino.app.amine.R;

public class ActionSelectLabelAdapter extends BasePageAdapter<ActionLabelEntity.ActionLabel, BaseViewHolder> {
    public ActionSelectLabelAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder,final int position,final ActionLabelEntity.ActionLabel oldItem, int realPosition, final ActionLabelEntity.ActionLabel item) {
        // A null item hides the whole row instead of binding text to it.
        if (item == null) {
            holder.setGone(R.id.rl_item, true);
        }else{
            holder.setGone(R.id.rl_item, false);
            holder.setText(R.id.txt,item.getLabelName());
            // The text view's selected state follows the label's checked flag, so each rebind
            // after a toggle shows the new state.
            holder.getView(R.id.txt).setSelected(item.getChecked());

            holder.getView(R.id.rl_item).setOnClickListener(view -> {
                // With no listener set, a tap changes nothing. The flag is flipped before the
                // callback, so the listener receives the label in its new state.
                if(listener!=null){
                    //如果当前是选中 就变为未选
                    item.setChecked(!item.getChecked());
                    // The position passed is the adapter position given to convert, not
                    // realPosition.
                    listener.onItemClick(position,item);
                    // Rebinding every item is what makes the toggled cell show its new selected
                    // look.
                    notifyDataSetChanged();
                }

            });
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(View view, int viewType) {
        return new BaseViewHolder(view);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_action_create_label;
    }

    /**
     * 这里重写了getItemCount方法，当轮播的时候将adapter数量扩张为两倍
     */
    @Override
    public int getItemCount() {
        int count=super.getItemCount();
        // When isLooping is set, a non-empty list reports double its size with a floor of 6: 2 items give
        // 6, 5 give 10. An empty list stays 0.
        if (isLooping) {
            if (count==0){
                count=0;
            }else{
                count=Math.max(count*2,6);
            }
        }
        return count;
    }

    /**
     * Stays null until setOnItemClickListener is called, and while it is null tapping does
     * nothing.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position,ActionLabelEntity.ActionLabel item);
    }
}
