/*
 * Receives the share menu after ShareMenuCallback has cached it.
 */
package com.fenvino.android.share;

import com.fenvino.android.entity.ShareMenuEntity;

public interface ShareMenuListener {
    void onResult(ShareMenuEntity entity);
}
