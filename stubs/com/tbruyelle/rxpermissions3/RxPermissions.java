// Stand-in for RxPermissions 0.12 (rxpermissions3, not served): only the members this app calls.
package com.tbruyelle.rxpermissions3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/** Asks Android for permissions through a headless fragment of the given screen. */
public class RxPermissions {
    static final String TAG = RxPermissions.class.getSimpleName();

    private final Context mContext;
    private final FragmentManager mFragmentManager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        mContext = activity;
        mFragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        mContext = fragment.requireContext();
        mFragmentManager = fragment.getChildFragmentManager();
    }

    private RxPermissionsFragment fragment() {
        RxPermissionsFragment fragment = (RxPermissionsFragment) mFragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            mFragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * One answer for all the permissions: granted when every one is; otherwise
     * shouldShowRequestPermissionRationale tells whether any refused one may still be asked for.
     * Those already held are not asked for again.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        final String names = TextUtils.join(", ", permissions);
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            // Called with no permissions at all, this stub emits a granted answer, while the
            // library throws IllegalArgumentException.
            if (missing.isEmpty()) {
                emitter.onNext(new Permission(names, true, false));
                emitter.onComplete();
                return;
            }
            fragment().request(missing.toArray(new String[0]), (asked, granted, rationale) -> {
                boolean allGranted = true;
                boolean anyRationale = false;
                for (int i = 0; i < asked.length; i++) {
                    if (!granted[i]) {
                        allGranted = false;
                        anyRationale |= rationale[i];
                    }
                }
                emitter.onNext(new Permission(names, allGranted, !allGranted && anyRationale));
                emitter.onComplete();
            });
        });
    }
}
