// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

/** An attached popup listing texts (each with an optional icon); a tap picks one. */
public class AttachListPopupView extends AttachPopupView {
    private String[] data;
    private int[] iconIds;
    private OnSelectListener selectListener;

    public AttachListPopupView(@NonNull Context context) {
        super(context);
    }

    public AttachListPopupView setStringData(String[] data, int[] iconIds) {
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public AttachListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void initPopupContent() {
        Context context = getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(XPopupUtils.dp2px(context, 6));
        list.setBackground(bg);
        int pad = XPopupUtils.dp2px(context, 12);
        // Each row here is a plain view built in code, with fixed colours and padding. XPopup's
        // list popup instead shows its rows in a RecyclerView, inflated from the library's own
        // item layouts.
        for (int i = 0; i < (data == null ? 0 : data.length); i++) {
            final int position = i;
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad * 2, pad, pad * 2, pad);
            if (iconIds != null && i < iconIds.length) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconIds[i]);
                row.addView(icon);
            }
            TextView text = new TextView(context);
            text.setText(data[i]);
            text.setTextColor(Color.parseColor("#333333"));
            text.setPadding(iconIds != null ? pad : 0, 0, 0, 0);
            row.addView(text);
            row.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
            });
            list.addView(row);
        }
        attachPopupContainer.addView(list);
    }
}
