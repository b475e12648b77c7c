/*
 * A callback FoundVideoView uses to report a tap on its title view.
 */
package com.fenvino.android.ui.main.found;

import android.view.View;

public interface TitleClickListener {
    void onTitleClick(View view);
}
