/*
 * Holds a row's action text, name, icon, spacer image and progress bar, found once at
 * construction. It uses the same view ids as DiscountFirstVH, so both row layouts need
 * tv_ex_button, tv_name, iv_icon, iv_space and loading for these fields to be filled.
 */
package com.fenvino.android.treerecycle.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.app.amine.R;

public class DiscountSecondVH extends RecyclerView.ViewHolder  {
    public AppCompatImageView spaceIcon;
    public TextView nameView;
    public TextView actionButton;
    public ImageView iconView;
    public ProgressBar loadingBar;

    public DiscountSecondVH(View v) {
        super(v);
        initView();
    }

    private void initView() {
        actionButton = itemView.findViewById(R.id.tv_ex_button);
        nameView = itemView.findViewById(R.id.tv_name);
        iconView = itemView.findViewById(R.id.iv_icon);
        spaceIcon=itemView.findViewById(R.id.iv_space);
        loadingBar=itemView.findViewById(R.id.loading);
    }

}
