// Stand-in for RxPermissions 0.12 (rxpermissions3, not served): only the members this app calls.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/** Headless fragment that asks Android for permissions and hands back its answer. */
public class RxPermissionsFragment extends Fragment {

    interface ResultCallback {
        void onResult(String[] permissions, boolean[] granted, boolean[] showRationale);
    }

    private final Map<Integer, ResultCallback> mPending = new HashMap<>();
    private int mNextRequestCode = 42;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    void request(String[] permissions, ResultCallback callback) {
        int requestCode = mNextRequestCode;
        // The library uses the fixed request code 42 for every request, while this stub hands out
        // codes 42 to 255 in turn.
        mNextRequestCode = mNextRequestCode >= 0xff ? 42 : mNextRequestCode + 1;
        mPending.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ResultCallback callback = mPending.remove(requestCode);
        if (callback == null) {
            return;
        }
        boolean[] granted = new boolean[permissions.length];
        boolean[] rationale = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            granted[i] = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            rationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }
        callback.onResult(permissions, granted, rationale);
    }
}
