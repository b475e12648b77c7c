/*
 * Lists schools grouped under title rows in one flat list, where each SchoolEntity's isSchoolItem
 * flag decides whether it renders as a title or as a tappable school name. School rows are
 * coloured by comparing org ids with selectedSchool, which update replaces before rebinding every
 * row. A tap moves the highlight from the remembered selectedHolder to the tapped row, then
 * notifies the listener. The divider under a school row is hidden when the next entry is a title,
 * so the last school of a section shows no line above the next heading.
 */
package com.fenvino.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.SchoolEntity;
import com.fenvino.app.amine.R;

import java.util.List;

public class ChooseSchoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final OnSchoolClickListener clickListener;

    Context context;
    List<SchoolEntity> schools;

    private SchoolHolder selectedHolder;
    private SchoolEntity selectedSchool;

    public ChooseSchoolAdapter(Context context, List<SchoolEntity> schools, OnSchoolClickListener clickListener) {
        this.context = context;
        this.schools = schools;
        this.clickListener = clickListener;

    }




    @Override
    public int getItemCount() {
        return schools == null ? 0 : schools.size();
    }

    /**
     * onCreateViewHolder maps 0 to the title layout and any other value to the school layout, so
     * these two values must stay in step with it.
     */
    @Override
    public int getItemViewType(int position) {
        SchoolEntity entity = schools.get(position);
        // 1是学校Item 0是 Title
        return entity.isSchoolItem ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SchoolEntity entity = schools.get(position);
        if(holder instanceof SchoolHolder){
            SchoolHolder schoolHolder = (SchoolHolder) holder;
            schoolHolder.nameView.setText(entity.getOrgName());
            // Example: for [title A, school 1, school 2, title B, school 3], school 2's divider is
            // invisible because a title follows it. School 1 keeps its divider visible, and so
            // does school 3, since as the last entry it has no next entry to check.
            if(position < schools.size() - 1 && !schools.get(position + 1).isSchoolItem){
                schoolHolder.dividerView.setVisibility(View.INVISIBLE);
            }else{
                schoolHolder.dividerView.setVisibility(View.VISIBLE);
            }

            // Colour is set in every case because a recycled holder may still show the selected
            // colour from another school.
            if(selectedSchool != null){
                if(entity.getOrgId().equals(selectedSchool.getOrgId())){
                    selectedHolder = schoolHolder;
                    schoolHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_ED6DB3));
                }else{
                    schoolHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_000000));
                }
            }else{
                schoolHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_000000));
            }
            // The previous holder is reset before the tapped one is painted. Tapping the same row
            // again resets it and repaints it, so it ends highlighted. When no listener was given,
            // a tap changes nothing.
            schoolHolder.nameView.setOnClickListener(v -> {
                if(clickListener != null){
                    if(selectedHolder != null){
                        selectedHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_000000));
                    }
                    schoolHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_ED6DB3));
                    selectedHolder = schoolHolder;
                    selectedSchool = entity;
                    clickListener.onClickItem(v, entity);
                }
            });

        }else if(holder instanceof TitleHolder){
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.titleView.setText(entity.getOrgName());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_school_title, parent, false);
            return new TitleHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_school, parent, false);
            return new SchoolHolder(view);
        }

    }

    /**
     * Passing null removes the highlight on the next bind, since every row then takes the default
     * colour.
     */
    public void update(SchoolEntity school){
        selectedSchool = school;
        notifyDataSetChanged();
    }

    static class TitleHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
        }
    }

    static class SchoolHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        View dividerView;

        public SchoolHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            dividerView = itemView.findViewById(R.id.line);
        }

    }


    public interface OnSchoolClickListener{
        void onClickItem(View view, SchoolEntity school);
    }
}
