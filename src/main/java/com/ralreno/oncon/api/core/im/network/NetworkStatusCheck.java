/*
 * Answers connectivity and call-state questions from Android system services. The static check
 * needs only a Context, while the instance checks use the Context given to the constructor.
 */
package com.ralreno.oncon.api.core.im.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralreno.oncon.api.util.Log;

/**
 * Network and phone state as the connection managers need it.
 */
public class NetworkStatusCheck {

	private Context mContext;

	public NetworkStatusCheck(Context context) {
		mContext = context;
	}

	public static boolean isNetworkConnected(Context context) {
		// A null context or a missing ConnectivityManager counts as offline instead of failing.
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public boolean checkMobileNetStatus() {
		return checkNetStatus(ConnectivityManager.TYPE_MOBILE);
	}

	public boolean checkWifiNetStatus() {
		return checkNetStatus(ConnectivityManager.TYPE_WIFI);
	}

	private boolean checkNetStatus(int type) {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Only the active network is compared, so checkWifiNetStatus is false while mobile data is
		// active, even if Wi-Fi is also up.
		return info != null && info.isConnected() && info.getType() == type;
	}

	/**
	 * No call ringing or in progress. Without the permission to read the call state the phone
	 * counts as idle.
	 */
	public boolean isPhoneIdle() {
		try {
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			// A missing TelephonyManager also counts as idle.
			return tm == null || tm.getCallState() == TelephonyManager.CALL_STATE_IDLE;
		} catch (SecurityException e) {
			Log.e(e);
			return true;
		}
	}
}
