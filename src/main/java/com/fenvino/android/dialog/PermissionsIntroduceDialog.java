/*
 * Bottom popup that explains why a runtime permission is needed, shown only while that permission
 * is not granted. Each static show method asks RxPermissions for the grant state. If the
 * permission is missing, it builds a dialog with a fixed title and text, stores it in the static
 * current, and shows it through an XPopup builder. dismissDialog closes whatever current points
 * to. onDetachedFromWindow clears current only when it still refers to this instance. Title and
 * text wait in fields until onCreate binds them to the inflated layout.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;

import me.fenvino.android.R;

public class PermissionsIntroduceDialog extends BottomPopupView {
    private TextView titleView;
    private TextView contentView;
    private String title;
    private String content;
    /**
     * The most recently shown dialog; each show method overwrites it without dismissing an earlier
     * one, and it becomes null again only in onDetachedFromWindow.
     */
    public static PermissionsIntroduceDialog current = null;

    public PermissionsIntroduceDialog(@NonNull Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    /**
     * Does nothing when no dialog is recorded; current is not reset here but later, when the
     * dismissed popup detaches.
     */
    public static void dismissDialog() {
        if (current != null) {
            current.dismiss();
        }
    }

    public static void showCameraDialog(FragmentActivity context) {
        boolean isGranted = new RxPermissions(context).isGranted("android.permission.CAMERA");
        if (!isGranted) {
            current = new PermissionsIntroduceDialog(context, "摄像头使用说明", "用于拍照，录视频，扫一扫等场景");
            new XPopup.Builder(context).asCustom(current).show();
        }
    }

    public static void showContactDialog(FragmentActivity context) {
        boolean isGranted = new RxPermissions(context).isGranted("android.permission.READ_CONTACTS");
        if (!isGranted) {
            current = new PermissionsIntroduceDialog(context, "通讯录使用说明", "用于发现通讯录好友，邀请好友等场景");
            new XPopup.Builder(context).asCustom(current).show();
        }
    }

    public static void showReadDialog(FragmentActivity context) {
        // This is the only show method that returns early for a destroyed activity, before
        // RxPermissions or XPopup touch it.
        if (context.isDestroyed()) {
            return;
        }
        boolean isGranted = new RxPermissions(context).isGranted("android.permission.READ_EXTERNAL_STORAGE");
        if (!isGranted) {
            current = new PermissionsIntroduceDialog(context, "读取存储空间使用说明", "用于App写入/读取/下载/保存/修改/删除图片，文件信息等");
            new XPopup.Builder(context).asCustom(current).show();
        }
    }

    public static void showVideoAudio(FragmentActivity context) {
        boolean isGranted = new RxPermissions(context).isGranted("android.permission.RECORD_AUDIO");
        if (!isGranted) {
            current = new PermissionsIntroduceDialog(context, "麦克风权限使用说明", "用于拍摄，录视频，直播等录音场景");
            new XPopup.Builder(context).asCustom(current).show();
        }
    }

    public static void showVideoDialog(FragmentActivity context) {
        RxPermissions rxPermissions = new RxPermissions(context);
        boolean isGranted = rxPermissions.isGranted("android.permission.RECORD_AUDIO");
        boolean isGranted2 = rxPermissions.isGranted("android.permission.CAMERA");

        // Shows if either permission is missing, for example audio granted but camera not; the
        // text is the camera explanation in every such case.
        if (!isGranted || !isGranted2) {
            current = new PermissionsIntroduceDialog(context, "摄像头使用说明", "用于拍照，录视频，扫一扫等场景");
            new XPopup.Builder(context).asCustom(current).show();
        }
    }

    public static void showWriteDialog(FragmentActivity context) {
        boolean isGranted = new RxPermissions(context).isGranted("android.permission.WRITE_EXTERNAL_STORAGE");
        if (!isGranted) {
            // The write check uses the same title and text as the read check.
            current = new PermissionsIntroduceDialog(context, "读取存储空间使用说明", "用于App写入/读取/下载/保存/修改/删除图片，文件信息等");
            new XPopup.Builder(context).asCustom(current).show();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The identity check keeps a late detach of an older dialog from clearing a newer dialog
        // that was stored in current after it.
        if (current == this) {
            current = null;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_permissions_introduce;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at the screen height minus the status bar height.
        return XPopupUtils.getScreenHeight(getContext()) - XPopupUtils.getStatusBarHeight();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The constructor only stores the strings, because these views exist only once the layout
        // has been inflated for onCreate.
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        titleView.setText(title);
        contentView.setText(content);
    }


}
