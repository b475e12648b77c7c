/*
 * Renders applet entries as cells of a paged view from the pageview library, loading each icon
 * with rounded corners and opening the applet when its cell is tapped. The base class decides
 * which cells receive an entry. A null entry hides the cell, and when looping is on, getItemCount
 * enlarges the count the base class reports.
 */
package com.fenvino.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ckr.pageview.adapter.BasePageAdapter;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

public class FoundAppletAdapter extends BasePageAdapter<MyAppletsEntity.Applets, BaseViewHolder> {

    private Context context;


    public FoundAppletAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_item_my_applet;
    }

    @Override
    protected void convert(BaseViewHolder helper, int adapterPos, @Nullable MyAppletsEntity.Applets applets, int pos, @Nullable MyAppletsEntity.Applets item) {
        // A null item hides the whole cell. The non-null branch must make the cell visible again,
        // because a recycled holder may have been hidden before.
        if (item == null) {
            helper.setGone(R.id.rl_item, true);
        } else {
            helper.setGone(R.id.rl_item, false);
            helper.setText(R.id.tv_name, item.getTitle());
            ImageView iv_image = helper.getView(R.id.iv_icon);
            // The icon path is appended to a base URL read from the gateway.media.url system
            // property, with a built-in prefix used when the property is unset.
            String url = System.getProperty("gateway.media.url", "https://img.appcdn.example/v1/AUTH_ACCOUNT_ID/") + item.getIcon();
            ImageLoadUtils.loadRoundCoverClip(context, url, com.fenvino.app.amine.R
                    .drawable.shape_gray_devider, iv_image, 4f);
            helper.getView(R.id.rl_item).setOnClickListener(v -> {
                        AppNavigator.go2MyappletItem(context, item);
                    }
            );
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(View view, int viewType) {
        BaseViewHolder holder = new BaseViewHolder(view);
        // The cast requires rl_item's layout params to be RecyclerView.LayoutParams, which holds
        // when rl_item is the row's root view. The margin is set once per created holder, not on
        // each bind.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getView(R.id.rl_item
        ).getLayoutParams();
        params.topMargin = (int) context.getResources().getDimension(R.dimen.dp_10);
        return holder;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // When isLooping is set, a non-empty count is doubled and raised to at least 6, and zero stays
        // zero. Example: 2 items give 6, 5 items give 10.
        if (isLooping) {
            if (count == 0) {
                count = 0;
            } else {
                count = Math.max(count * 2, 6);
            }
        }
        return count;
    }
}
