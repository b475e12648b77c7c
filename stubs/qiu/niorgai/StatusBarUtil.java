// Stand-in for qiu.niorgai.StatusBarUtil (not in any published StatusBarCompat; the app names it beside
// StatusBarCompat): only the members this app calls, done as StatusBarCompat does them.
package qiu.niorgai;

import android.app.Activity;

public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int statusColor) {
        StatusBarCompat.setStatusBarColor(activity, statusColor);
    }

    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        StatusBarCompat.translucentStatusBar(activity, hideStatusBarBackground);
    }

    public static void changeToLightStatusBar(Activity activity) {
        StatusBarCompat.changeToLightStatusBar(activity);
    }
}
