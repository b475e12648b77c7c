/*
 * Looks up the views of a second-level school row once, so the adapter can set name, arrow,
 * loading, space link and check state on each bind without searching again.
 */
package com.fenvino.android.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.app.amine.R;

/**
 * School row of the second level (a college): name, expand arrow, loading mark, space link, check box.
 */
public class AddressSchookSecondVH extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final ImageView iconView;
    public final ImageView checkView;
    /**
     * These three are held as plain View, so without a cast the adapter can only change
     * visibility, clicks and similar View properties.
     */
    public final View deliverView;
    public final View loadingView;
    public final View spaceView;

    public AddressSchookSecondVH(@NonNull View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
        iconView = itemView.findViewById(R.id.iv_arrow);
        checkView = itemView.findViewById(R.id.iv_check);
        deliverView = itemView.findViewById(R.id.deliver);
        loadingView = itemView.findViewById(R.id.loading_view);
        spaceView = itemView.findViewById(R.id.btn_space);
    }
}
