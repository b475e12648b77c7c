/*
 * Feeds a list of musician cards, each a rounded cover image and a name, and reports taps to an
 * optional click listener. setNewInstance copies the given list into the adapter's own list and
 * redraws all rows. setSkinEntity only stores the skin for use on later binds.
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
import com.fenvino.android.entity.MusicianEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.MyRoundTransformation;

import me.fenvino.android.utils.StringUtils;

public class HomeNewMusicianAdapter extends RecyclerView.Adapter<HomeNewMusicianAdapter.MusicianViewHolder> {
    /**
     * Private copy of the musicians; lists passed in are copied, not kept.
     */
    List<MusicianEntity.MusicianBean> dataList = new ArrayList<>();
    Context context;
    private final HomeItemClickListener<MusicianEntity.MusicianBean> clickListener;
    private SkinEntity skinEntity;

    public HomeNewMusicianAdapter(Context context, HomeItemClickListener<MusicianEntity.MusicianBean> clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNewInstance(List<MusicianEntity.MusicianBean> list) {
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setSkinEntity(SkinEntity skinEntity){
        this.skinEntity = skinEntity;
    }

    @Override
    public void onBindViewHolder(@NonNull MusicianViewHolder holder, int position) {
        // A missing title is shown as an empty string.
        MusicianEntity.MusicianBean item = dataList.get(position);
        holder.nameView.setText(StringUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());

        // Without a path the URL stays empty instead of being just the media host prefix; the
        // error drawable is used when loading fails.
        String coverUrl = "";
        if (!StringUtils.isEmpty(item.getPath())) {
            coverUrl = System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + item.getPath();
        }
        Glide.with(context).load(coverUrl).transform(new CenterCrop(), new MyRoundTransformation(context))
                .error(R.drawable.gradient_bg_white_to_c2c2c2_6r).into(holder.coverImage);
        // The tap sends the musician captured at bind together with the position read from the
        // holder at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onItemClickListener(v,holder.getAdapterPosition(),item);
                }
            }
        });
        // Re-applied on every bind so that recycled rows follow the current skin, defaulting to
        // #1A1A1A.
        SkinManager.getInstance().setTextColor(holder.nameView,skinEntity,"middle", "#1A1A1A");
    }

    @NonNull
    @Override
    public MusicianViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_new_musician, parent, false);
        return new MusicianViewHolder(inflate);
    }

    /**
     * Caches the cover and name views found once per inflated row.
     */
    static class MusicianViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView nameView;

        public MusicianViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
