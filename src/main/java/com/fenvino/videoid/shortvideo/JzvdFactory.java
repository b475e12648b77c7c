package com.fenvino.videoid.shortvideo;

import android.app.Activity;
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
     * Returns the feed's player, made again with the given context once the screen it was made
     * with is destroyed.
     */
    public static JzvdStdTikTok create(Context context) {
        if (player == null || player.getContext() instanceof Activity && ((Activity) player.getContext()).isDestroyed()) {
            player = new JzvdStdTikTok(context);
        }
        return player;
    }
}
