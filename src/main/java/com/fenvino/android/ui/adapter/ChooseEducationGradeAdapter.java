/*
 * Shows each education level as a row holding a three-column grid of its grades, where each grid
 * is driven by its own ChooseGradeAdapter, and keeps one grade selected across all grids. The
 * shared selectedGrade is handed to each child adapter when its row binds, and it is replaced by
 * update or by a click. A click on a different grade first clears the highlight in every child
 * adapter created so far, then notifies the outer listener and records the new grade.
 */
package com.fenvino.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.EducationGradeEntity;
import com.fenvino.android.entity.GradeEntity;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseEducationGradeAdapter extends RecyclerView.Adapter<ChooseEducationGradeAdapter.GradeListHolder> {
    private final OnGradeClickListener clickListener;

    Context context;
    List<EducationGradeEntity> educationGrades;

    /**
     * Every child adapter created in onBindViewHolder is appended here, so a click in one grid can
     * reset the highlight in the others.
     */
    private List<ChooseGradeAdapter> gradeAdapters = new ArrayList<>();

    public ChooseEducationGradeAdapter(Context context, List<EducationGradeEntity> educationGrades, OnGradeClickListener clickListener) {
        this.context = context;
        this.educationGrades = educationGrades;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return educationGrades == null ? 0 : educationGrades.size();
    }

    private GradeEntity selectedGrade;

    /**
     * Rebinding all rows rebuilds each child adapter with the new selection, so the matching grade
     * is highlighted in whichever grid holds it.
     */
    public void update(GradeEntity gradeEntity){
        selectedGrade = gradeEntity;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull GradeListHolder holder, int position) {
        EducationGradeEntity gradeLevel = educationGrades.get(position);

        // A new child adapter is built on each bind and seeded with the current selection. Tapping
        // the grade that is already selected skips the clearing loop, so its highlight stays.
        // Without an outer listener, no clearing and no selection tracking happen here.
        ChooseGradeAdapter gradeAdapter = new ChooseGradeAdapter(context, selectedGrade, gradeLevel.getGradeList(), (view, entity) -> {
            if(clickListener != null){
                if (selectedGrade == null || !entity.getGradeId().equals(selectedGrade.getGradeId())) {
                    for (ChooseGradeAdapter adapter : gradeAdapters) {
                        adapter.clearSelectedEntity();
                    }
                }
                clickListener.onClickItem(view, entity);
                selectedGrade = entity;
            }
        });

        gradeAdapters.add(gradeAdapter);
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        holder.recyclerView.setAdapter(gradeAdapter);

    }

    @NonNull
    @Override
    public GradeListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_education_grade, parent, false);
        return new GradeListHolder(view);
    }


    static class GradeListHolder extends RecyclerView.ViewHolder{
        RecyclerView recyclerView;

        public GradeListHolder(@NonNull View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.recyclerView);


        }

    }

    public interface OnGradeClickListener{
        void onClickItem(View view, GradeEntity gradeEntity);
    }
}
