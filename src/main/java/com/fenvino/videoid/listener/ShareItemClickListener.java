/*
 * Single callback for a picked share item, given its share entity.
 */
package com.fenvino.videoid.listener;

import com.fenvino.android.entity.VidShareEntity;

public interface ShareItemClickListener
{
    void onShareItemClick(VidShareEntity vidShareEntity);
}
