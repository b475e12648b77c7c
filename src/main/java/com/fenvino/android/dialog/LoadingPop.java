/*
 * Bare positioned popup with only a constructor, so layout and placement come from
 * PositionPopupView.
 */
package com.fenvino.android.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.PositionPopupView;

public class LoadingPop extends PositionPopupView {
    public LoadingPop(@NonNull Context context) {
        super(context);
    }
}
