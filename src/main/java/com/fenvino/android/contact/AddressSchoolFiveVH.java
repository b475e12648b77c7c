/*
 * Looks up the views of a person row once, so the adapter can set name, head image, option text,
 * follow button and check state on each bind.
 */
package com.fenvino.android.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.app.amine.R;

/**
 * A person in a class: head image with identity, name, option text, follow button, check box.
 */
public class AddressSchoolFiveVH extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final ImageView checkView;
    /**
     * The follow button is a TextView, so its label can be set as text.
     */
    public final TextView focusButton;
    public final MylHeadImageView headImageView;
    public final TextView optionView;

    public AddressSchoolFiveVH(@NonNull View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
        checkView = itemView.findViewById(R.id.iv_check);
        focusButton = itemView.findViewById(R.id.btn_focus);
        headImageView = itemView.findViewById(R.id.iv_header);
        // findViewById returns null for an id the inflated layout lacks, so the field would be
        // null.
        optionView = itemView.findViewById(R.id.tv_option);
    }
}
