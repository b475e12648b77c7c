/*
 * Watches connectivity and pushes a coarse NetWorkState (none, Wi-Fi or mobile) to registered
 * listeners. init must be called with the Application before anything is reported; it registers a
 * platform callback chosen by API level. Each event reclassifies the active network with
 * getAPNType, refreshes NetworkUtil's shared isp, netType and ip fields in postNetState, then
 * calls every listener. unInit undoes the registration and needs init to have run first, since it
 * reads the stored application.
 */
package me.fenvino.android.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.fenvino.android.http.NetworkUtil;

/**
 * 监听网络变化
 */
public class NetWorkStateManager {

    /**
     * Created lazily by getInstance and shared by the whole process.
     */
    private static NetWorkStateManager instance;
    private Application application;


    public enum NetWorkState {
        NONE,  //没网
        WIFI,   //wifi
        GPRS;   //流量

    }

    public interface NetWorkStateListener {
        public void onNetWorkStatus(NetWorkState state);
    }

    private NetWorkStateManager() {

    }

    /**
     * Copy-on-write, so a listener may add or remove listeners while a state is being dispatched
     * without breaking the loop.
     */
    private List<NetWorkStateListener> callbacks = new CopyOnWriteArrayList<>();


    /**
     * Returns 0 when there is no active network or when it is neither Wi-Fi nor mobile. It returns
     * 1 for Wi-Fi and 2, 3 or 4 for mobile, with 4 for non-roaming LTE.
     */
    public static int getAPNType(Context context) {
        int netType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // A roaming LTE connection fails this test, matches neither later list, and ends in
            // the final branch as 2.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                    && !mTelephony.isNetworkRoaming()) {
                netType = 4;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    && !mTelephony.isNetworkRoaming()) {
                netType = 3;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    && !mTelephony.isNetworkRoaming()) {
                netType = 2;
            } else {
                // Any mobile subtype not listed above is also reported as 2.
                netType = 2;
            }
        }
        return netType;
    }


    public static NetWorkStateManager getInstance() {
        // The whole check runs under the class lock, so concurrent first calls create only one
        // instance.
        synchronized (NetWorkStateManager.class) {
            if (instance == null) {
                instance = new NetWorkStateManager();
            }

        }
        return instance;
    }


    private void initMonitor() {
        ConnectivityManager conn =
                (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // API 26 and later follow only the default network. API 21 to 25 register a request built
        // with no extra criteria, so events may arrive for networks other than the default one.
        // Older versions listen for the connectivity broadcast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            conn.registerDefaultNetworkCallback(networkCallback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NetworkRequest request = new NetworkRequest.Builder()
                    .build();
            conn.registerNetworkCallback(request, networkCallback);
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            application.registerReceiver(networkReceiver, filter);
        }
    }

    ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback(
    ) {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);

            // The Network argument is not used; the state is read from whichever network is active
            // now, which may not be the one that just became available.
            int netType = getAPNType(application);
            LogUtils.e("netType=" + netType);
            NetWorkState state = NetWorkState.NONE;
            if (netType == 1) {
                state = NetWorkState.WIFI;
            } else if (netType != 0) {
                state = NetWorkState.GPRS;
            }

            postNetState(state);

        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);

        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            // The state comes from the active network, so NONE is reported only when none remains.
            int netType = getAPNType(application);
            NetWorkState state = NetWorkState.NONE;
            if (netType == 1) {
                state = NetWorkState.WIFI;
            } else if (netType != 0) {
                state = NetWorkState.GPRS;
            }
            postNetState(state);
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();

        }
    };

    private void postNetState(NetWorkState state) {
        Log.e("info", "state=" + state);
        // These static fields are updated before the listeners run, so a listener reading
        // NetworkUtil sees values for the new state.
        NetworkUtil.isp = NetworkUtil.getNetExtraInfo(application);
        NetworkUtil.netType = NetworkUtil.getNetworkState(application);
        NetworkUtil.ip = NetworkUtil.getLocalIpAddress();
        LogUtils.d("网络发生变化..." + NetworkUtil.netType + ",ip=" + NetworkUtil.ip + ",isp=" + NetworkUtil.isp);
        postNetWorkStateCallback(state);
    }

    private void postNetWorkStateCallback(NetWorkState state) {
        for (NetWorkStateListener uiCallback : callbacks) {
            uiCallback.onNetWorkStatus(state);
        }
    }


    /**
     * 注册网络回调
     */
    public void init(Application application) {
        if (application == null) {
            // Fails fast because every later step, including unInit and each callback, reads this
            // application.
            throw new NullPointerException("application can not be null");
        }
        this.application = application;
        initMonitor();
    }

    // 移除网络回调
    public void removeNetworkCallback(NetWorkStateListener networkCallback) {
        if (networkCallback == null) {
            return;
        }
        // Removing a listener that was never added does nothing.
        callbacks.remove(networkCallback);
    }

    /**
     * 添加网络状态的回调
     */
    public void setNetworkCallback(NetWorkStateListener networkCallback) {

        // Adding the same listener twice keeps one entry, so it is called once per change; null is
        // ignored.
        if (networkCallback != null && !callbacks.contains(networkCallback)) {
            callbacks.add(networkCallback);
        }
    }

    // 取消监听
    public void unInit() {
        // This branch must match the one init took: below API 21 the receiver is removed,
        // otherwise the network callback, which covers both the 21 to 25 and the 26 and later
        // registrations.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            application.unregisterReceiver(networkReceiver);
        } else {
            ConnectivityManager conn =
                    (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            conn.unregisterNetworkCallback(networkCallback);

        }
    }

    /**
     * Used only below API 21; like the callbacks, it maps netType 1 to WIFI, 0 to NONE and any
     * other value to GPRS.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int netType = getAPNType(context);
                LogUtils.e("netType=" + netType);
                NetWorkState state = NetWorkState.NONE;
                if (netType == 1) {
                    state = NetWorkState.WIFI;
                } else if (netType != 0) {
                    state = NetWorkState.GPRS;

                    Log.e("info", "net=" + netType);
                }
                postNetState(state);
            }
        }
    };
}
