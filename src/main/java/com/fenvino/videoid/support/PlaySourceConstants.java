/*
 * Integer codes for where playback was started; FROM_NONE defaults to 0.
 */
package com.fenvino.videoid.support;

public class PlaySourceConstants {
    public static int FROM_NONE;
    public static int FROM_FEED = 1;
    public static int FROM_DYNAMIC = 10;

}
