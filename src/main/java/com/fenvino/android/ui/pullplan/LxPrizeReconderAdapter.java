/*
 * Binds prize-record rows into a paged adapter. Each record shows its name, its time and a status
 * label. The label is a claim button when the receive status is "0" and a claimed label otherwise.
 * Only unclaimed rows forward taps to the registered listener, passing the adapter position and
 * the record.
 */
package com.fenvino.android.ui.pullplan;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ckr.pageview.adapter.BasePageAdapter;
import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.app.amine.R;

/**
 * 抽加页面中奖纪录Adapter
 */

public class LxPrizeReconderAdapter extends BasePageAdapter<YCLuckydraw.Prize, BaseViewHolder> {

    private OnItemClickListener listener;

    public LxPrizeReconderAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.item_lx_win_prize_recoder;
    }

    @Override
    protected BaseViewHolder getViewHolder(View view, int viewType) {
        return new BaseViewHolder(view);
    }

    /**
     * A null record hides the row instead of binding it. The click listener is attached again on
     * each bind, so a recycled view never keeps an old record.
     */
    @Override
    protected void convert(BaseViewHolder holder, final int position, YCLuckydraw.Prize ele, int itemType, final YCLuckydraw.Prize item) {
        if (item == null) {
            holder.setGone(R.id.rl_item, true);
        } else {
            holder.setGone(R.id.rl_item, false);
            holder.setText(R.id.tv_name, item.getPrizeName());
            holder.setText(R.id.tv_time, item.getTime());
            if ("0".equals(item.getReceiveStatus())) {
                holder.setText(R.id.tv_state, "立即领取");
                holder.setBackgroundResource(R.id.tv_state, R.drawable.lx_gradient_recoder_get);
            } else {
                holder.setText(R.id.tv_state, "已领取");
                holder.setBackgroundResource(R.id.tv_state, R.drawable.lx_reconder_geted);
            }
            holder.getView(R.id.tv_state).setOnClickListener(view -> {
                // The status is read again on tap, so a record that became claimed after binding
                // no longer fires the listener.
                if (listener != null && "0".equals(item.getReceiveStatus())) {
                    listener.onItemClick(position, item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // When looping, a non-empty list reports twice its size but at least 6. For example, 2
        // records give max(4, 6) = 6 and 5 records give 10. An empty list reports 0 either way.
        int count = super.getItemCount();
        if (isLooping) {
            if (count == 0) {
                return 0;
            }
            return Math.max(count * 2, 6);
        }
        return count;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, YCLuckydraw.Prize item);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        listener = mOnItemClickListener;
    }
}
