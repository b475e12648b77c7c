/*
 * Shows an array of letter strings as one tappable label each and reports the tapped letter to the
 * listener. The adapter keeps no selection state, and a null array yields no rows.
 */
package com.fenvino.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.app.amine.R;

public class ChooseSchoolPinYinAdapter extends RecyclerView.Adapter<ChooseSchoolPinYinAdapter.LetterHolder> {
    private final OnLetterClickListener clickListener;

    String[] letters;

    /**
     * The context argument is not stored; rows are inflated from the parent view's context.
     */
    public ChooseSchoolPinYinAdapter(Context context, String[] letters, OnLetterClickListener clickListener) {
        this.letters = letters;
        this.clickListener = clickListener;


    }

    @Override
    public int getItemCount() {
        return letters == null ? 0 : letters.length;
    }


    @Override
    public void onBindViewHolder(@NonNull LetterHolder holder, int position) {
        String letter = letters[position];
        holder.nameView.setText(letter);
        // The letter is captured at bind time, so a tap reports the string shown on that label.
        holder.nameView.setOnClickListener(v -> {
            if(clickListener != null){
                clickListener.onClickItem(v, letter);
            }
        });
    }

    @NonNull
    @Override
    public LetterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_school_pinyin, parent, false);
        return new LetterHolder(view);
    }


    static class LetterHolder extends RecyclerView.ViewHolder{
        TextView nameView;

        public LetterHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }

    }

    public interface OnLetterClickListener{
        void onClickItem(View view, String letter);
    }
}
