/*
 * Holds the name, icon, spacer image and progress bar of one tree row type, found once at
 * construction. Unlike the first and second holders, it exposes no action text field, so bind code
 * for this type cannot reach tv_ex_button through the holder.
 */
package com.fenvino.android.treerecycle.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.app.amine.R;

public class DiscountThirdVH extends RecyclerView.ViewHolder {
    public  TextView nameView;
    public ImageView iconView;
    public ProgressBar loadingBar;
    public AppCompatImageView spaceIcon;
    public DiscountThirdVH(View v) {
        super(v);
        initView();
    }

    private void initView() {
        TextView actionButton = itemView.findViewById(R.id.tv_ex_button);
        nameView = itemView.findViewById(R.id.tv_name);
        iconView = itemView.findViewById(R.id.iv_icon);
        spaceIcon = itemView.findViewById(R.id.iv_space);
        loadingBar = itemView.findViewById(R.id.loading);
    }
}
