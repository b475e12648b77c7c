package com.fenvino.android.music.lrc;

/**
 * One lyric line and the time in ms at which it starts.
 */
class LrcLine implements Comparable<LrcLine> {
    final long time;
    final String text;

    LrcLine(long time, String text) {
        this.time = time;
        this.text = text;
    }

    @Override
    public int compareTo(LrcLine other) {
        return Long.compare(time, other.time);
    }
}
