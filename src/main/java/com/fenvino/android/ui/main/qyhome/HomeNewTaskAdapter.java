/*
 * Lists task-centre rows, each with an icon, a title, a subtitle that carries a finished/limit
 * counter, and a go button. The owning view supplies the rows with setNewInstance and an optional
 * skin with setSkinEntity. onBindViewHolder reads that skin on every bind to colour the texts and
 * to decide whether the divider shows. Taps on the go button, not on the whole row, reach the
 * click listener.
 */
package com.fenvino.android.ui.main.qyhome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.entity.TaskEntity;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.MyRoundTransformation;

import me.fenvino.android.utils.StringUtils;

public class HomeNewTaskAdapter extends RecyclerView.Adapter<HomeNewTaskAdapter.TaskViewHolder> {
    Context context;
    List<TaskEntity> taskList = new ArrayList<>();
    /**
     * Skin read on every bind; when it is null, each row shows its divider.
     */
    private SkinEntity skinEntity;

    private final HomeItemClickListener<TaskEntity> clickListener;

    public HomeNewTaskAdapter(Context context, HomeItemClickListener<TaskEntity> clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNewInstance(List<TaskEntity> spaceList) {
        // Null is ignored and keeps the current rows; otherwise the list is replaced and every row
        // is rebound.
        if (spaceList != null) {
            this.taskList.clear();
            this.taskList.addAll(spaceList);
            notifyDataSetChanged();
        }
    }

    /**
     * This does not notify the adapter, so the new skin appears only on rows bound afterwards, for
     * example after the next setNewInstance.
     */
    public void setSkinEntity(SkinEntity skinEntity) {
        this.skinEntity = skinEntity;
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        TaskEntity item = taskList.get(position);
        holder.titleText.setText(StringUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());

        String baseSubTitle = StringUtils.isEmpty(item.getSubTitle()) ? "" : item.getSubTitle();
        // The counter is appended in parentheses after the base subtitle, which is empty when the
        // entity has none.
        String subTitle = baseSubTitle + "(" + item.getIsFinish() + "/" + item.getCompletionLimit() + ")";
        SpannableString spannableString = new SpannableString(subTitle);
        //设置高亮颜色
        int length = baseSubTitle.length();
        // The span starts just past the opening parenthesis and covers only the finished count.
        // With base "Read", isFinish "2" and limit "5", the text is "Read(2/5)" and length is 4,
        // so characters 5 to 6 (exclusive), the "2", are highlighted.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_EA6FB8)),
                length + 1, length + 1 + item.getIsFinish().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentText.setText(spannableString);

        String iconPath = "";
        if (!StringUtils.isEmpty(item.getIcon())) {
            // An empty icon path leaves an empty URL, and the error drawable covers a failed load.
            iconPath = System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + item.getIcon();
        }
        Glide.with(context)
                .load(iconPath)
                .transform(new CenterCrop(), new MyRoundTransformation(context))
                .error(R.drawable.gradient_bg_white_to_c2c2c2_6r)
                .into(holder.icon);
        // The position is read at tap time; item is the entity bound to this row.
        holder.goButton.setOnClickListener((view) -> {
            if (clickListener != null) {
                clickListener.onItemClickListener(view, holder.getAdapterPosition(), item);
            }
        });
        // Text colours are applied on every bind, so a recycled row is recoloured for the current
        // skin.
        SkinManager.getInstance().setTextColor(holder.titleText, skinEntity, "middle", "#1A1A1A");
        SkinManager.getInstance().setTextColor(holder.contentText, skinEntity, "middle", "#666666");
        holder.divider.setVisibility(skinEntity == null ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_new_task, parent, false);
        return new TaskViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return taskList == null ? 0 : taskList.size();
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView goButton;
        TextView titleText;
        TextView contentText;
        View divider;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_cover);
            goButton = itemView.findViewById(R.id.tv_go);
            titleText = itemView.findViewById(R.id.tv_title);
            contentText = itemView.findViewById(R.id.tv_content);
            divider = itemView.findViewById(R.id.line);
        }
    }
}
