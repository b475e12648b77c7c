// Plain stand-in for librestreaming (me.lake.librestreaming, a source module, not served): a device-side RTMP streamer; only the members this app calls.
package me.lake.librestreaming.model;

public class Size {

    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
