/*
 * Lists tribe entries as image tiles whose width is fixed to a third of the screen width less a 55
 * dp allowance, and passes taps to the listener given at construction. The owning view replaces
 * the rows with setNewInstance. Each bind resizes the tile, loads the goods image from the media
 * base URL and wires the click.
 */
package com.fenvino.android.ui.main.qyhome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fenvino.android.entity.SpaceDataEntity;
import com.fenvino.android.utils.ScreenUtils;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.MyRoundTransformation;

import me.fenvino.android.utils.StringUtils;

public class HomeNewTribeAdapter extends RecyclerView.Adapter<HomeNewTribeAdapter.TribeViewHolder> {
    Context context;
    List<SpaceDataEntity> tribeList = new ArrayList<>();

    private final HomeItemClickListener<SpaceDataEntity> clickListener;
    /**
     * Computed once in the constructor and never recomputed afterwards.
     */
    private final float itemWidth;

    public HomeNewTribeAdapter(Context context, HomeItemClickListener<SpaceDataEntity> clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        // Example: if the screen is 1080 px wide and 55 dp converts to 165 px, each tile is (1080
        // - 165) / 3 = 305 px wide. The float result is truncated to an int when applied.
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 55.0f)) / 3.0f;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNewInstance(List<SpaceDataEntity> spaceList) {
        // Null input is ignored and the current tiles stay.
        if (spaceList != null) {
            this.tribeList.clear();
            this.tribeList.addAll(spaceList);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TribeViewHolder holder, int position) {
        SpaceDataEntity item = tribeList.get(position);

        // Only the width is overridden; the height keeps the value from the item layout.
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        layoutParams.width = (int) itemWidth;
        holder.image.setLayoutParams(layoutParams);

        String url = "";
        // This uses getGoodsPath(), not getImagePath() as the space adapter does. An empty path
        // leaves an empty URL, and the error drawable covers a failed load.
        if (!StringUtils.isEmpty(item.getGoodsPath())) {
            url = System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + item.getGoodsPath();
        }
        Glide.with(context)
                .load(url)
                .transform(new CenterCrop(), new MyRoundTransformation(context))
                .error(R.drawable.gradient_bg_white_to_c2c2c2_6r)
                .into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClickListener(v, holder.getAdapterPosition(), item);
                }
            }
        });
    }

    @NonNull
    @Override
    public TribeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_new_tribe, parent, false);
        return new TribeViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return tribeList == null ? 0 : tribeList.size();
    }

    static class TribeViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public TribeViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView);
        }
    }
}
