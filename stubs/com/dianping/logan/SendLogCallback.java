// Stand-in for Logan (com.dianping.android.sdk:logan, not served): the send-result callback, only the members this app calls.
package com.dianping.logan;

public interface SendLogCallback {

    void onLogSendCompleted(int statusCode, byte[] data);
}
