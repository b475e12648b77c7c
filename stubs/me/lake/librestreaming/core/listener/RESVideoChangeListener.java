// Plain stand-in for librestreaming (me.lake.librestreaming, a source module, not served): a device-side RTMP streamer; only the members this app calls.
package me.lake.librestreaming.core.listener;

public interface RESVideoChangeListener {

    void onVideoSizeChanged(int width, int height);
}
