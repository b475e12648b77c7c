// Plain stand-in for librestreaming (me.lake.librestreaming, a source module, not served): a device-side RTMP streamer; only the members this app calls.
package me.lake.librestreaming.core.listener;

public interface RESConnectionListener {

    /** 0 = connected. */
    void onOpenConnectionResult(int result);

    void onWriteError(int errno);

    /** 0 = closed. */
    void onCloseConnectionResult(int result);
}
