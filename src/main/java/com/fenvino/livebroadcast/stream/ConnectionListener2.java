/*
 * Receives connection open and close results and write errors forwarded by LiveStreamManager.
 */
package com.fenvino.livebroadcast.stream;

public interface ConnectionListener2 {

    void onOpenConnectionResult(int result);

    void onCloseConnectionResult(int result);

    void onWriteError(int error);
}
