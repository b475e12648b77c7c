/*
 * Callback that receives the newest dynamic message entity.
 */
package com.fenvino.videoid.listener;

import com.fenvino.android.entity.VidFindNewEntity;

public interface RecentDynamicListener
{
    void onMylRecentDynamic(VidFindNewEntity latestMsg);
}
