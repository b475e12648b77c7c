/*
 * Room DAO for the emoji_info table, whose generated implementation lists all rows, finds one by
 * emoji_id, inserts a row and updates one.
 */
package com.fenvino.android.data.source.local.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.fenvino.android.data.source.local.entity.EmojiInfo;

import java.util.List;

@Dao
public interface EmojiDao {

    @Query("SELECT * FROM emoji_info")
    List<EmojiInfo> getAll();

    @Query("SELECT * FROM emoji_info WHERE emoji_id =:emoji_id")
    EmojiInfo getByEmojiId(String emoji_id);


    /**
     * 插入
     */
    @Insert
    void insert(EmojiInfo emojiInfo);

    /**
     * Returns the number of rows updated, 0 when no row matches the entity's key.
     */
    @Update
    int update(EmojiInfo emojiEntity);
}
