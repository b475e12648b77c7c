/*
 * Looks up the icon, name and option views of an applet row once, so the adapter can fill them on
 * every bind without repeated findViewById calls.
 */
package com.fenvino.android.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.app.amine.R;

/**
 * Applet row of the address book.
 */
public class AddressAppletVH extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView optionView;

    public AddressAppletVH(@NonNull View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.iv_icon);
        nameView = itemView.findViewById(R.id.tv_name);
        // findViewById returns null for an id the inflated layout lacks, so the field would be
        // null.
        optionView = itemView.findViewById(R.id.tv_option);
    }
}
