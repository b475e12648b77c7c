/*
 * Looks up the views of a third-level row once for the adapter to fill on each bind. It holds the
 * same fields as the fourth-level holder, including a follow button and a head image on top of the
 * expand, loading and space views.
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
 * School row of the third level (a major): name, expand arrow, loading mark, space link, check box.
 */
public class AddressSchoolThirdVH extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final ImageView iconView;
    public final ImageView checkView;
    /**
     * Held as plain View, so without a cast only visibility, clicks and similar View properties
     * can be set.
     */
    public final View deliverView;
    public final View loadingView;
    public final View spaceView;
    public final TextView focusButton;
    public final MylHeadImageView headImageView;

    public AddressSchoolThirdVH(@NonNull View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
        iconView = itemView.findViewById(R.id.iv_arrow);
        checkView = itemView.findViewById(R.id.iv_check);
        deliverView = itemView.findViewById(R.id.deliver);
        loadingView = itemView.findViewById(R.id.loading_view);
        spaceView = itemView.findViewById(R.id.btn_space);
        focusButton = itemView.findViewById(R.id.btn_focus);
        // findViewById returns null for an id the inflated layout lacks, so the field would be
        // null.
        headImageView = itemView.findViewById(R.id.iv_header);
    }
}
