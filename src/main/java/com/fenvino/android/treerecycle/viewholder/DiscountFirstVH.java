/*
 * Holds the views of one row type of the tree list: an action text, the name, an icon, a spacer
 * image and a progress bar. They are found once in the constructor, so bind code reads the public
 * fields instead of searching the row on every bind.
 */
package com.fenvino.android.treerecycle.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.app.amine.R;

public class DiscountFirstVH extends RecyclerView.ViewHolder {
    public  AppCompatImageView spaceIcon;
    public  TextView nameView;
    public TextView actionButton;
    public ImageView iconView;
    public ProgressBar loadingBar;

    public DiscountFirstVH(View v) {
        super(v);
        initView();
    }

    private void initView() {
        actionButton = itemView.findViewById(R.id.tv_ex_button);
        nameView = itemView.findViewById(R.id.tv_name);
        iconView = itemView.findViewById(R.id.iv_icon);
        spaceIcon = itemView.findViewById(R.id.iv_space);
        loadingBar = itemView.findViewById(R.id.loading);
    }
}
