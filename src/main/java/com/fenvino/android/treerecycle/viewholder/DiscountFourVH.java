/*
 * Holds the views of one row type of the tree list: the name text, a head image and a follow
 * button. They are looked up once from the inflated row when the holder is built.
 */
package com.fenvino.android.treerecycle.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.app.amine.R;

public class DiscountFourVH extends RecyclerView.ViewHolder {
    public TextView nameView;
    public MylHeadImageView headImageView;
    public Button focusButton;

    public DiscountFourVH(View v) {
        super(v);
        initView();
    }

    private void initView() {
        nameView = itemView.findViewById(R.id.tv_name);
        headImageView = itemView.findViewById(R.id.iv_icon);
        focusButton = itemView.findViewById(R.id.btn_focus);
    }
}
