/*
 * Static helpers that start screens by explicit Intent; go2PersonalSpace starts
 * PersonalSpaceActivity from the given context with the target user id under the "userId" extra.
 */
package com.fenvino.videoid.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenvino.videoid.activity.PersonalSpaceActivity;

public class NavigationHelper {
    public static boolean isEnabled;
    public static  void go2PersonalSpace(Context context, String userId){
        Intent intent = new Intent(context, PersonalSpaceActivity.class);
        intent.putExtra("userId",userId);
        context.startActivity(intent);
    }

    public static void go2Report(Context context,String id){
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(context,"com.fenvino.android.ui.report.ReportActivity");
        intent.setComponent(componentName);

    }
}
