/*
 * Adapter for a list of competition covers, each row a single rounded image. setNewInstance copies
 * new items in and redraws the list, and onBindViewHolder loads each cover from the media base URL
 * plus its path. A tap first reports to the listener given at construction and then opens
 * YCHomeActivity with the item's id under "competitionId". Both steps happen only when that
 * listener is non-null.
 */
package com.fenvino.android.ui.main.qyhome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fenvino.android.entity.SpaceDataEntity;
import com.fenvino.android.ui.yc.YCHomeActivity;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.MyRoundTransformation;

import me.fenvino.android.utils.StringUtils;

public class HomeNewCompetitionAdapter extends RecyclerView.Adapter<HomeNewCompetitionAdapter.CompetitionViewHolder> {
    /**
     * Backing list, filled by copying in setNewInstance.
     */
    List<SpaceDataEntity> list = new ArrayList<>();
    Context context;
    private final HomeItemClickListener<SpaceDataEntity> itemClickListener;

    public HomeNewCompetitionAdapter(Context context, HomeItemClickListener<SpaceDataEntity> itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNewInstance(List<SpaceDataEntity> list) {
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CompetitionViewHolder holder, int position) {
        SpaceDataEntity bean = list.get(position);

        String coverPath = "";
        // A missing or empty path is loaded as an empty string rather than the bare base URL.
        if (StringUtils.isEmpty(bean.getCoverPath())) {
            coverPath = "";
        } else {
            coverPath = System.getProperty("gateway.media.url", "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/") + bean.getCoverPath();
        }

        // CenterCrop runs before rounding, so the corners are cut from the cropped image; the
        // gradient drawable is shown if the load fails.
        Glide.with(context).load(coverPath).transform(new CenterCrop(), new MyRoundTransformation(context)).error(R.drawable.gradient_bg_white_to_c2c2c2_6r).into(holder.coverImage);

        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read at tap time and can be RecyclerView.NO_POSITION while the
                // row is being removed; the bean is the one captured at bind.
                itemClickListener.onItemClickListener(v, holder.getAdapterPosition(), bean);

                // The activity start sits inside the listener check, so with a null listener a tap
                // does nothing at all.
                Intent intent = new Intent(context, YCHomeActivity.class);
                intent.putExtra("competitionId", bean.getId());
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public CompetitionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_new_competition, parent, false);
        return new CompetitionViewHolder(view);
    }

    /**
     * Holds the single cover view, looked up once per inflated row.
     */
    static class CompetitionViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;

        public CompetitionViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
        }
    }
}
