/*
 * Paged grid adapter for applet shortcuts, built on BasePageAdapter. convert binds each cell. A
 * null item hides the cell, while a real item shows its title, a rounded icon loaded from a media
 * URL and a click that opens the applet. The skin colours are applied to the text views in both
 * cases, using the skin set through setSkinEntity. getItemCount stretches the count when looping
 * is on.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ckr.pageview.adapter.BasePageAdapter;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

public class HomeNewAppletAdapter extends BasePageAdapter<MyAppletsEntity.Applets, BaseViewHolder> {
    private SkinEntity skinEntity;
    private Context context;


    public HomeNewAppletAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, MyAppletsEntity.Applets oldItem, int index, MyAppletsEntity.Applets item) {

        // Null items arrive for empty cells, so the row is hidden instead of bound.
        if (item == null) {
            holder.setGone(R.id.rl_item, true);
        } else {
            holder.setGone(R.id.rl_item, false);
            holder.setText(R.id.tv_name, item.getTitle());
            ImageView view = holder.getView(R.id.iv_icon);
            // The icon URL is the "gateway.media.url" system property, or the built-in prefix when
            // it is unset, followed by the item's icon path. It is drawn with rounded corners of
            // radius 4 and a grey placeholder.
            ImageLoadUtils.loadRoundCoverClip(context, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_PLACEHOLDER/") + item.getIcon(), R.drawable.shape_gray_devider, view, 4f);

            // The click listener is set again on every bind, so a reused cell opens the item it
            // currently shows.
            holder.getView(R.id.rl_item).setOnClickListener(v -> AppNavigator.go2MyappletItem(context, item));
        }
        // These colour calls run for hidden cells as well, so a reused cell always carries the
        // current skin.
        SkinManager.getInstance().setTextColor((TextView) holder.getView(R.id.tv_corner), skinEntity, "middle", "#FFFFFF");
        SkinManager.getInstance().setTextColor((TextView) holder.getView(R.id.tv_name), skinEntity, "middle", "#1A1A1A");
        SkinManager.getInstance().setTextColor((TextView) holder.getView(R.id.tv_name_big), skinEntity, "middle", "#1A1A1A");

    }

    @Override
    protected BaseViewHolder getViewHolder(View inflate, int viewType) {
        BaseViewHolder viewHolder = new BaseViewHolder(inflate);
        // The item view's layout params must be RecyclerView.LayoutParams for this cast. Setting a
        // 10dp top margin once per holder spaces every row.
        RecyclerView.LayoutParams l = (RecyclerView.LayoutParams) viewHolder.getView(R.id.rl_item).getLayoutParams();
        int top = (int) context.getResources().getDimension(R.dimen.dp_10);
        l.topMargin = top;
        return viewHolder;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_home_new_item_my_applet;
    }

    @Override
    public int getItemCount() {
        // When isLooping is set, the count is doubled with a floor of 6, and an empty list stays 0. For
        // example, 2 items give 6 and 5 items give 10.
        if (isLooping) {
            int itemCount = super.getItemCount();
            if (itemCount == 0) {
                return 0;
            } else {
                return Math.max(itemCount * 2, 6);
            }
        } else {
            return super.getItemCount();
        }
    }

    /**
     * Takes effect only on later binds; cells already on screen keep their colours until they are
     * bound again.
     */
    public void setSkinEntity(SkinEntity skinEntity) {
        this.skinEntity = skinEntity;
    }
}
