/*
 * Callback that receives an image-viewer popup and the position whose source view needs updating.
 */
package com.lxj.xpopup.c;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface h_2 {
    void onSrcViewUpdate(@NonNull ImageViewerPopupView popupView, int position);
}
