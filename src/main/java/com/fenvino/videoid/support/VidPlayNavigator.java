/*
 * Starts VidPlayListActivity for a shared video, marking it FROM_DYNAMIC under the "from" extra.
 */
package com.fenvino.videoid.support;

import android.content.Context;
import android.content.Intent;

import com.fenvino.android.entity.VidShareEntity;
import com.fenvino.videoid.activity.VidPlayListActivity;

public class VidPlayNavigator {

    public static void go2VideoVidByDynamic(Context context, VidShareEntity entity) {
        Intent intent = new Intent(context, VidPlayListActivity.class);
        intent.putExtra("from", PlaySourceConstants.FROM_DYNAMIC);
        // VidShareEntity must be Parcelable or Serializable for this putExtra call to compile.
        intent.putExtra("shareEntity",entity);
        context.startActivity(intent);
    }
}
