package com.fenvino.videoid.shortvideo;

import android.content.Context;

/**
 * The one player of the vertical video feed: the feed plays in it and its screen reports it when
 * it goes to the background.
 */
public class JzvdFactory {

    private static JzvdStdTikTok player;

    private JzvdFactory() {
    }

    /**
     * Returns the feed's player, made with the given context the first time.
     */
    public static JzvdStdTikTok create(Context context) {
        if (player == null) {
            player = new JzvdStdTikTok(context);
        }
        return player;
    }
}
