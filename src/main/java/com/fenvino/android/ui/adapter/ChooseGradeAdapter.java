/*
 * Lists the grades of one level as tappable labels and highlights the grade whose id matches the
 * selection given to the constructor. selectedHolder remembers the row last drawn or tapped as
 * selected, so clearSelectedEntity can reset it from outside. A tap paints the new label, calls
 * the listener, and only then records the holder and the grade.
 */
package com.fenvino.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.GradeEntity;
import com.fenvino.app.amine.R;

import java.util.List;

public class ChooseGradeAdapter extends RecyclerView.Adapter<ChooseGradeAdapter.GradeHolder> {
    private final OnGradeClickListener clickListener;

    Context context;
    List<GradeEntity> grades;

    /**
     * Holder last bound or tapped as selected; it is null until one is.
     */
    private GradeHolder selectedHolder;
    private GradeEntity selectedGrade;

    public ChooseGradeAdapter(Context context, GradeEntity selectedGrade, List<GradeEntity> grades, OnGradeClickListener clickListener) {
        this.context = context;
        this.grades = grades;
        this.selectedGrade = selectedGrade;
        this.clickListener = clickListener;

    }

    /**
     * Resets only the colours of the remembered holder; selectedHolder and selectedGrade keep
     * their values.
     */
    public void clearSelectedEntity(){
        if(selectedHolder != null){
            selectedHolder.nameView.setBackgroundResource(R.drawable.bg_f7f8f9_7r);
            selectedHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_000000));
        }
    }

    @Override
    public int getItemCount() {
        return grades == null ? 0 : grades.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GradeHolder holder, int position) {
        GradeEntity entity = grades.get(position);
        holder.nameView.setText(entity.getGradeName());
        // Every branch sets both the background and the text colour, because a recycled holder may
        // still carry the selected look from another row.
        if(selectedGrade != null){
            if(entity.getGradeId().equals(selectedGrade.getGradeId())){
                selectedHolder = holder;
                holder.nameView.setBackgroundResource(R.drawable.bg_f7f8f9_ed6db3_7r);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_ED6DB3));
            }else{
                holder.nameView.setBackgroundResource(R.drawable.bg_f7f8f9_7r);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_000000));
            }
        }else{
            holder.nameView.setBackgroundResource(R.drawable.bg_f7f8f9_7r);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_000000));
        }
        // The holder is recorded after the callback. So when the parent's listener calls
        // clearSelectedEntity, it resets the previously selected holder and not the one just
        // painted. Assigning selectedHolder before the callback would remove the new highlight.
        holder.nameView.setOnClickListener(v -> {
            if(clickListener != null){
                holder.nameView.setBackgroundResource(R.drawable.bg_f7f8f9_ed6db3_7r);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_ED6DB3));
                clickListener.onClickItem(v, entity);
                selectedHolder = holder;
                selectedGrade = entity;
            }
        });
    }

    @NonNull
    @Override
    public GradeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_grade, parent, false);
        return new GradeHolder(view);
    }


    static class GradeHolder extends RecyclerView.ViewHolder{
        TextView nameView;

        public GradeHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_name);
        }

    }

    public interface OnGradeClickListener{
        void onClickItem(View view, GradeEntity gradeEntity);
    }
}
