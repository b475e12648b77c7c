/*
 * Renders one row per pending upload, showing its thumbnail and a status line chosen from the
 * item's loading value.
 */
package com.fenvino.android.videov;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.common.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class FaBuAdapter extends BaseQuickAdapter<FabuBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, FabuBean item) {
        Glide.with(getContext())
                .load(item.getPicname())
                .into((ImageView) helper.getView(R.id.img));
        // Loading values 0 and 2 both show the failure text, using the stored reason when it is
        // not blank, and reveal the retry button.
        if (item.getLoading()==2||item.getLoading()==0) {

           if (StringUtils.isTrimEmpty(item.getFailReson()))
               helper.setText(R.id.tip,"发布失败，请重试");
           else
               helper.setText(R.id.tip,item.getFailReson());

            helper.setVisible(R.id.retry,true);
        } else
            if (item.getLoading()==1){
            // Loading 1 shows the progress number followed by a percent sign; for example,
            // progress 42 ends the text with 42%.
            helper.setText(R.id.tip,"发布中..." + item.getProgress()+"%");
            helper.setVisible(R.id.retry,false);
        } else {
            // Any other loading value counts as waiting and hides the retry button.
            helper.setText(R.id.tip,"等待上传");
            helper.setVisible(R.id.retry,false);
        }
    }

    public FaBuAdapter(List<FabuBean> data) {
        super(R.layout.item_publish, data);
    }
}
