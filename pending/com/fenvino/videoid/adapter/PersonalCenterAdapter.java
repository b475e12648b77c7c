package com.fenvino.videoid.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.videoid.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

/**
 * Applet grid. The applet with id "mylvidpersonal" gets the personal layout with a follower count
 * and avatar. Every other applet shows only its name.
 */
public class PersonalCenterAdapter extends BaseDelegateMultiAdapter<MyAppletsEntity.Applets, BaseViewHolder> {


    public PersonalCenterAdapter() {
        setMultiTypeDelegate(new AppletMultiTypeDelegate());
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyAppletsEntity.Applets item) {
        // tv_name is set for both view types, so both layouts must contain it.
        helper.setText(R.id.tv_name, item.getTitle());
        if (helper.getItemViewType() == 0) {
            // The formatted value gets the "人关注" suffix.
            helper.setText(R.id.tv_focus_count, StringUtils.formatNum2W(item.getValue()) + "人关注");
            // The avatar path is appended to the media host prefix. R.drawable.head shows until
            // the load finishes or if it fails.
            ImageLoadUtils.loadCircle(getContext(),
                    System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/") + item.getUrl(),
                    R.drawable.head, (ImageView) helper.getView(R.id.iv_header));
        }

    }

    class AppletMultiTypeDelegate extends BaseMultiTypeDelegate<MyAppletsEntity.Applets> {
        public AppletMultiTypeDelegate() {
            addItemType(0, R.layout.mylvid_item_personal_center_personal);
            addItemType(1, R.layout.mylvid_item_personal_center);
        }

        @Override
        public int getItemType(List<? extends MyAppletsEntity.Applets> data, int position) {
            // A constant-first equals keeps a null applet id from throwing; such items get type 1.
            if ("mylvidpersonal".equals(data.get(position).getAppletId())) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
