package me.fenvino.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialogs shown when a permission is missing, and the progress dialog builder.
 */
public class PermissionDialogs {

    /**
     * Explains which permission is missing; "去设置" opens the app's settings page.
     */
    public static MaterialDialog showPermissionsDialog(final Context context, String title, String content) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText("去设置")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .show();
    }

    /**
     * A builder of an uncancelable progress dialog with the given text, a horizontal bar out of
     * 100 when horizontal is true, else a spinner.
     */
    public static MaterialDialog.Builder showMIndeterminateProgressDialog(Context context, String content, boolean horizontal) {
        return new MaterialDialog.Builder(context)
                .content(content)
                .progress(!horizontal, 100)
                .progressIndeterminateStyle(horizontal)
                .cancelable(false);
    }
}
