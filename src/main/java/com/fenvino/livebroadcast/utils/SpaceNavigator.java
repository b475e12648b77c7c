/*
 * Opens a user's space screen by naming its activity class as a string, so this module needs no
 * compile-time reference to it. The user id is passed in the extras under "userId".
 */
package com.fenvino.livebroadcast.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class SpaceNavigator {
    public static void go2AccountSpace(Context context, String userId) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context,
                "com.fenvino.android.ui.main.space.SchoolSpaceActivity2"));
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
}
