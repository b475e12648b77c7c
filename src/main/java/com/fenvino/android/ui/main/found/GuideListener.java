/*
 * A callback whose single method passes two views, insbrushView and atView.
 */
package com.fenvino.android.ui.main.found;

import android.view.View;

public interface GuideListener {
    void guideView(View insbrushView, View atView);
}
