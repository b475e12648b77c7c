/*
 * Static wrapper over one private SharedPreferences file that holds the play mode and the queue
 * index.
 */
package com.fenvino.android.music;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persists the player's mode and queue index. init must run before the getters; MusicPlayer2.init does it.
 */
public class PlaySettings {
    private static final String PREFS_NAME = "music_play_settings";
    private static final String PLAY_MODE = "play_mode";
    private static final String PLAY_POSITION = "play_position";
    /**
     * Null until init runs; every getter and saver dereferences it, so calling any of them earlier
     * throws a NullPointerException.
     */
    private static SharedPreferences preferences;

    private PlaySettings() {
    }

    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getPlayMode() {
        // With nothing saved, the mode is LOOP's value, 0.
        return preferences.getInt(PLAY_MODE, PlayModeEnum.LOOP.value());
    }

    public static void savePlayMode(int mode) {
        // apply writes asynchronously, so the new value is readable at once but may not be on disk
        // yet.
        preferences.edit().putInt(PLAY_MODE, mode).apply();
    }

    public static int getPlayPosition() {
        return preferences.getInt(PLAY_POSITION, 0);
    }

    public static void savePlayPosition(int position) {
        preferences.edit().putInt(PLAY_POSITION, position).apply();
    }
}
