/*
 * Callbacks for a share: one when the share starts and one when a share item is picked.
 */
package com.fenvino.videoid.listener;

import com.fenvino.android.entity.VidShareEntity;

public interface ShareEventListener
{

    void onShareStart(VidShareEntity vidShareEntity);

    void onShareItemClick(VidShareEntity vidShareEntity);

}
