/*
 * Closes the Room database and resets the emoji and music repository singletons, which rebuild on
 * their next getInstance call.
 */
package com.fenvino.android.data.repository.cache;

import com.fenvino.android.data.source.local.room.AppDatabase;

/**
 * 数据库manager
 */

public class DbManager {

    public static void closeDb() {
        AppDatabase.Companion.closeDb();
        EmojiRepository.close();
        MusicRepository.close();
    }

}
