/*
 * Shows a vertical list of space entries, each drawn as a single cover image, and passes taps to
 * the listener given at construction. The owning view fills it through setNewInstance, which
 * replaces the whole backing list and redraws every row. For each row, onBindViewHolder builds the
 * image URL from the media base URL plus the entry's image path and wires the row's click.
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
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.MyRoundTransformation;

import me.fenvino.android.utils.StringUtils;

public class HomeNewSpaceAdapter extends RecyclerView.Adapter<HomeNewSpaceAdapter.SpaceViewHolder> {
    Context context;
    List<SpaceDataEntity> spaceList = new ArrayList<>();

    private final HomeItemClickListener<SpaceDataEntity> clickListener;

    public HomeNewSpaceAdapter(Context context, HomeItemClickListener<SpaceDataEntity> clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNewInstance(List<SpaceDataEntity> spaceList) {
        if (spaceList != null) {
            this.spaceList.clear();
            this.spaceList.addAll(spaceList);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SpaceViewHolder holder, int position) {
        SpaceDataEntity item = spaceList.get(position);
        String url = "";
        if (!StringUtils.isEmpty(item.getImagePath())) {
            // The base comes from the gateway.media.url system property, or from the literal
            // default when that property is unset. An empty image path leaves url as an empty
            // string, and the error drawable covers a failed load.
            url = System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + item.getImagePath();
        }
        // CenterCrop runs before MyRoundTransformation, so the second transformation works on the
        // already cropped bitmap.
        Glide.with(context)
                .load(url)
                .transform(new CenterCrop(), new MyRoundTransformation(context))
                .error(R.drawable.gradient_bg_white_to_c2c2c2_6r)
                .into(holder.coverImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read when the tap happens, while item is the entity captured
                    // when this row was bound.
                    clickListener.onItemClickListener(v, holder.getAdapterPosition(), item);
                }
            }
        });
    }

    @NonNull
    @Override
    public SpaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_new_space, parent, false);
        return new SpaceViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return spaceList == null ? 0 : spaceList.size();
    }

    static class SpaceViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;

        public SpaceViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.imageView);
        }
    }
}
