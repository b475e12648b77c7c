// Plain stand-in for librestreaming (me.lake.librestreaming, a source module, not served): a device-side RTMP streamer; only the members this app calls.
// The base type of GPU video filters; the stand-in draws no frames, so it applies none.
package me.lake.librestreaming.filter.hardvideofilter;

public class BaseHardVideoFilter {
}
