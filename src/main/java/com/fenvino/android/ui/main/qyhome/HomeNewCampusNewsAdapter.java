/*
 * Binds campus news items into RecyclerView rows, each showing a rounded cover, a round author
 * avatar, the nickname, a title and a browse count. The owning view pushes items through
 * setNewInstance and the skin through setSkinEntity. onBindViewHolder reads both on every bind, so
 * a new skin reaches rows on screen only once they are rebound. Image paths are prefixed with a
 * media base URL read from a system property with a built-in fallback. Row taps go to the listener
 * given at construction, together with the current adapter position and the bound item.
 */
package com.fenvino.android.ui.main.qyhome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.CoverEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.app.amine.R;
import com.fenvino.android.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.MyCircleTransformation;
import jp.wasabeef.glide.transformations.MyRoundTransformation;

import me.fenvino.android.utils.StringUtils;

public class HomeNewCampusNewsAdapter extends RecyclerView.Adapter<HomeNewCampusNewsAdapter.NewsViewHolder> {
    /**
     * Backing list; setNewInstance copies the caller's items into it, so later changes to the
     * caller's list do not show until it is set again.
     */
    List<CategoryDataEntity.NewsBean> newsList = new ArrayList<>();
    Context context;
    private final HomeItemClickListener<CategoryDataEntity.NewsBean> itemClickListener;
    /**
     * Null means the default colours; set by setSkinEntity and read on each bind.
     */
    private SkinEntity skinEntity;

    public HomeNewCampusNewsAdapter(Context context, HomeItemClickListener<CategoryDataEntity.NewsBean> itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        ScreenUtils.dpToPx(context, 130.0F);
    }

    @Override
    public int getItemCount() {
        return newsList == null ? 0 : newsList.size();
    }

    /**
     * A null list is ignored and keeps the current rows, while an empty list clears them; every
     * change redraws the whole list.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setNewInstance(List<CategoryDataEntity.NewsBean> list) {
        if (list != null) {
            newsList.clear();
            newsList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setSkinEntity(SkinEntity skinEntity) {
        this.skinEntity = skinEntity;
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        CategoryDataEntity.NewsBean newsBean = newsList.get(position);
        CoverEntity cover = newsBean.getCover();
        // With no cover entity, the cover shows the gray divider shape.
        if (cover != null) {
            try {
                String url;
                // An empty cover path is loaded as an empty string instead of the bare base URL.
                if (StringUtils.isEmpty(cover.getUrl())) {
                    url = "";
                } else {
                    url = System.getProperty("gateway.media.url", "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/") + cover.getUrl();
                }
                // CenterCrop runs before the rounding transform, so the corners are cut from the
                // already cropped image; shape_gray_devider is shown if the load fails.
                Glide.with(context).load(url).transform(new CenterCrop(), new MyRoundTransformation(context)).error(R.drawable.shape_gray_devider).into(holder.coverImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Clearing first cancels any load still running for a recycled row, which could
            // otherwise land after the placeholder and overwrite it.
            Glide.with(context).clear(holder.coverImage);
            holder.coverImage.setImageResource(R.drawable.shape_gray_devider);
        }

        UserEntity userInfo = newsBean.getUserInfo();
        if (userInfo != null) {
            String nickName;
            if (StringUtils.isEmpty(userInfo.getAccountNickName())) {
                nickName = "";
            } else {
                nickName = userInfo.getAccountNickName();
            }
            holder.nameText.setText(nickName);
            String headUrl;
            if (!StringUtils.isEmpty(userInfo.getHeadAvatar())) {
                headUrl = System.getProperty("gateway.media.url", "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/") + userInfo.getHeadAvatar();
            } else {
                headUrl = "";
            }
            // The circle transform makes the avatar round; R.drawable.head is shown when the load
            // fails.
            Glide.with(context).load(headUrl).transform(new MyCircleTransformation()).error(R.drawable.head).into(holder.headerImage);
        } else {
            holder.nameText.setText("");
            // Same clear-then-set order as the cover, so a recycled row drops the previous
            // author's avatar.
            Glide.with(context).clear(holder.headerImage);
            holder.headerImage.setImageResource(R.drawable.head);
        }

        holder.titleText.setText(newsBean.getDynamicTitle());
        String number;
        // A missing or empty browse count shows as "0"; any other text is shown as given, not
        // parsed as a number.
        if (StringUtils.isEmpty(newsBean.getBrowseNum())) {
            number = "0";
        } else {
            number = newsBean.getBrowseNum();
        }
        holder.numberText.setText(number);

        // Colours are reapplied on every bind so a recycled row always takes the current skin
        // rather than keeping an earlier one.
        SkinManager.getInstance().setTextColor(holder.nameText, skinEntity, "middle", "#1A1A1A");
        SkinManager.getInstance().setTextColor(holder.titleText, skinEntity, "middle", "#1A1A1A");
        SkinManager.getInstance().setTextColor(holder.numberText, skinEntity, "middle", "#666666");
        SkinManager.getInstance().setTextColor(holder.numberTipsText, skinEntity, "middle", "#666666");

        // The divider depends only on whether a skin is set: none gives color_EEEEEE, any skin
        // gives gray_3B.
        holder.dividerLine.setBackgroundResource(skinEntity == null ? R.color.color_EEEEEE : R.color.gray_3B);

        // The position is read at click time rather than captured from the bind position, so it
        // follows later moves; it can be RecyclerView.NO_POSITION while the row is being removed.
        // The item itself is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClickListener(v, holder.getAdapterPosition(), newsBean);
            }
        });
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_new_campus_news, parent, false);
        return new NewsViewHolder(view);
    }

    /**
     * Looks up each child view once per inflated row so binds reuse the references.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage, headerImage;
        TextView titleText, numberText, nameText, numberTipsText;
        View dividerLine;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            headerImage = itemView.findViewById(R.id.iv_header);
            titleText = itemView.findViewById(R.id.tv_title);
            numberText = itemView.findViewById(R.id.tv_number);
            nameText = itemView.findViewById(R.id.tv_name);
            numberTipsText = itemView.findViewById(R.id.tv_number_tips);
            dividerLine = itemView.findViewById(R.id.line);
        }
    }
}
