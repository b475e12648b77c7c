/*
 * Adapter for campus activity cards, each showing a cover image, a title, a heat count, an
 * optional organisation name, an optional account name and an official badge. Each cover is one
 * third of the screen width minus 40dp, at a 2:3 width-to-height ratio, computed once in the
 * constructor. setNewInstance replaces the items, and setSkinEntity sets the colours used by later
 * binds. Clicks are passed to the HomeItemClickListener given at construction, with the adapter
 * position and the bound item.
 */
package com.fenvino.android.ui.main.qyhome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.MyRoundTransformation;

import me.fenvino.android.utils.StringUtils;
import com.fenvino.android.utils.ScreenUtils;

public class HomeNewCampusAdapter extends RecyclerView.Adapter<HomeNewCampusAdapter.CampusViewHolder> {
    private SkinEntity skinEntity;
    List<CategoryDataEntity.ActionBean> items = new ArrayList<>();
    Context context;
    private final HomeItemClickListener<CategoryDataEntity.ActionBean> itemClickListener;
    /**
     * Cover width in pixels, worked out once from the screen width. It is not updated if the
     * screen width changes afterwards.
     */
    private final float itemWidth;

    public HomeNewCampusAdapter(Context context, HomeItemClickListener<CategoryDataEntity.ActionBean> itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        // For example, on a 1080 px screen where 40dp converts to 120 px, the width is (1080 -
        // 120) / 3 = 320 px.
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 40f)) / 3f;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    @SuppressLint("NotifyDataSetChanged")
    public void setNewInstance(List<CategoryDataEntity.ActionBean> data) {
        if (data != null) {
            items.clear();
            items.addAll(data);
            this.notifyDataSetChanged();
        }
    }
    public void setSkinEntity(SkinEntity skinEntity) {
        this.skinEntity = skinEntity;
    }

    @Override
    public void onBindViewHolder(@NonNull CampusViewHolder holder, int position) {
        CategoryDataEntity.ActionBean actionBean = items.get(position);
        // When there is no cover path, the URL stays empty instead of becoming the bare prefix.
        String lastUrl = "";
        if (!StringUtils.isEmpty(actionBean.getCoverPath())) {
            lastUrl = System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_PLACEHOLDER/") + actionBean.getCoverPath();
        }
        ViewGroup.LayoutParams params = holder.coverView.getLayoutParams();
        params.width = (int) itemWidth;
        // The height is 1.5 times the width, so the 320 px example gives a 480 px cover.
        params.height = (int) (itemWidth * 1.5);
        holder.coverView.setLayoutParams(params);
        // The cover is centre-cropped and then rounded. When loading fails, the gradient drawable
        // is shown instead.
        Glide.with(context).load(lastUrl).transform(new CenterCrop(), new MyRoundTransformation(context)).error(R.drawable.gradient_bg_white_to_c2c2c2_6r).into(holder.coverView);
        holder.titleView.setText(actionBean.getTitle());
        // A missing heat value is shown as "0".
        holder.numberView.setText(StringUtils.isEmpty(actionBean.getHeatValue()) ? "0" : actionBean.getHeatValue());

        SkinManager.getInstance().setTextColor(holder.titleView, skinEntity, "middle", "#1A1A1A");
        SkinManager.getInstance().setTextColor(holder.numberView, skinEntity, "middle", "#1A1A1A");
        SkinManager.getInstance().setTextColor(holder.bottomLeftView, skinEntity, "middle", "#666666");
        SkinManager.getInstance().setTextColor(holder.bottomRightView, skinEntity, "middle", "#666666");

        // Each optional label is both hidden and cleared, so a reused holder never shows the
        // previous card's text.
        if (StringUtils.isEmpty(actionBean.getOrgName())) {
            holder.leftLayout.setVisibility(View.GONE);
            holder.bottomLeftView.setText("");
        } else {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.bottomLeftView.setText(actionBean.getOrgName());
        }
        if (StringUtils.isEmpty(actionBean.getAccountNickName())) {
            holder.rightLayout.setVisibility(View.GONE);
            holder.bottomRightView.setText("");
        } else {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.bottomRightView.setText(actionBean.getAccountNickName());
        }
        // The official badge is visible only when isOfficial is exactly "0".
        holder.officialIconView.setVisibility("0".equals(actionBean.getIsOfficial()) ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The item is captured at bind time, while the position is read at click time.
                    // After an insert or removal without a rebind, the two can refer to different
                    // rows.
                    itemClickListener.onItemClickListener(v, holder.getAdapterPosition(), actionBean);
                }
            }
        });
    }

    @NonNull
    @Override
    public CampusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_new_campus, parent, false);
        return new CampusViewHolder(itemView);
    }

    /**
     * Static holder that caches the card's views once per inflated layout.
     */
    static class CampusViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView numberView, titleView, bottomLeftView, bottomRightView;
        LinearLayout leftLayout, rightLayout;
        ImageView officialIconView;

        public CampusViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);

            numberView = itemView.findViewById(R.id.tv_number);
            titleView = itemView.findViewById(R.id.tv_title);
            bottomLeftView = itemView.findViewById(R.id.tv_bottom_left);
            bottomRightView = itemView.findViewById(R.id.tv_bottom_right);

            leftLayout = itemView.findViewById(R.id.ll_left);
            rightLayout = itemView.findViewById(R.id.ll_right);

            officialIconView = itemView.findViewById(R.id.iv_official);

        }
    }
}
