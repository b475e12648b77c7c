/*
 * Looks up the name and option text of the "more" row once, so the adapter can set them on each
 * bind.
 */
package com.fenvino.android.contact;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.app.amine.R;

/**
 * The "more" row at the end of a list of people.
 */
public class AddressSchoolMoreVH extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView optionView;

    public AddressSchoolMoreVH(@NonNull View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
        // findViewById returns null for an id the inflated layout lacks.
        optionView = itemView.findViewById(R.id.tv_option);
    }
}
