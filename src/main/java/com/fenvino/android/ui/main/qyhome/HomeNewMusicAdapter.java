/*
 * Feeds a horizontal list of song cards, showing name, singer, play count, a VIP badge and a
 * rounded cover, and reports taps to an optional click listener. Callers replace the data with
 * setNewInstance, which copies the given list into the adapter's own list and redraws everything.
 * setSkinEntity only stores the skin, so it affects colours on the next bind.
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
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.entity.SpaceDataEntity;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.MyRoundTransformation;

import me.fenvino.android.utils.StringUtils;

public class HomeNewMusicAdapter extends RecyclerView.Adapter<HomeNewMusicAdapter.MusicViewHolder> {
    /**
     * The adapter's own copy of the data; callers' lists are copied in, never kept.
     */
    List<SpaceDataEntity> dataList = new ArrayList<>();
    Context context;
    private final HomeItemClickListener<SpaceDataEntity> clickListener;
    private SkinEntity skinEntity;

    public HomeNewMusicAdapter(Context context, HomeItemClickListener<SpaceDataEntity> clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNewInstance(List<SpaceDataEntity> list) {
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Takes effect only for rows bound after this call, so callers set it before refreshing data.
     */
    public void setSkinEntity(SkinEntity skinEntity){
        this.skinEntity = skinEntity;
    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
        SpaceDataEntity item = dataList.get(position);
        holder.nameView.setText(StringUtils.isEmpty(item.getSongName()) ? "" : item.getSongName());
        holder.userNameView.setText(StringUtils.isEmpty(item.getSinger()) ? "" : item.getSinger());
        // A missing play count is shown as "0" rather than left blank.
        holder.playNumView.setText(StringUtils.isEmpty(item.getPlayNum()) ? "0" : item.getPlayNum());
        //判断是否vip
        holder.vipIcon.setVisibility(item.isCharge() ? View.VISIBLE : View.GONE);
        // Stays empty when there is no cover path, so the bare host prefix is never requested; the
        // error drawable covers failed loads.
        String coverUrl = "";
        if (!StringUtils.isEmpty(item.getCoverPath())) {
            coverUrl = System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + item.getCoverPath();
        }
        Glide.with(context).load(coverUrl).transform(new CenterCrop(), new MyRoundTransformation(context))
                .error(R.drawable.gradient_bg_white_to_c2c2c2_6r).into(holder.coverImage);
        // The item is captured at bind time, while the position is read from the holder when the
        // tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onItemClickListener(v,holder.getAdapterPosition(),item);
                }
            }
        });
        // Applied on every bind so that recycled rows pick up the current skin, defaulting to
        // #1A1A1A.
        SkinManager.getInstance().setTextColor(holder.nameView,skinEntity,"middle", "#1A1A1A");
        SkinManager.getInstance().setTextColor(holder.userNameView,skinEntity,"middle", "#1A1A1A");

    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_new_music, parent, false);
        return new MusicViewHolder(inflate);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    static class MusicViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        ImageView vipIcon;
        TextView nameView;
        TextView userNameView;
        TextView playNumView;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_music_name);
            userNameView = itemView.findViewById(R.id.tv_user_name);
            playNumView = itemView.findViewById(R.id.tv_number);
            LinearLayout llPlay = itemView.findViewById(R.id.ll_play);//播放按钮
            vipIcon = itemView.findViewById(R.id.iv_music_vip);
        }
    }
}
