/*
 * A callback FoundWatchingView uses to report which watch entry was tapped.
 */
package com.fenvino.android.ui.main.found;

import com.fenvino.android.entity.FoundEntity;

public interface WatchingClickListener {
    void onFoundWatchingClick(FoundEntity.WatchEntity watch);
}
