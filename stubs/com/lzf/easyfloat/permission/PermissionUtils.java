// Stand-in for EasyFloat 2.x (not served): only the members this app calls.
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

/** The overlay ("draw over other apps") permission that system floats need. */
public class PermissionUtils {
    private static final int REQUEST_CODE = 199;

    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Opens the system's overlay settings for this app and reports the permission when it closes. */
    public static void requestPermission(Activity activity, OnPermissionResult result) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.result = result;
        activity.getFragmentManager().beginTransaction().add(fragment, PermissionFragment.class.getName()).commitAllowingStateLoss();
    }

    /** Headless fragment that starts the settings screen and waits for it. */
    @SuppressWarnings("deprecation")
    public static class PermissionFragment extends android.app.Fragment {
        OnPermissionResult result;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = checkPermission(getActivity());
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (result != null) {
                result.permissionResult(granted);
            }
        }
    }
}
