/*
 * Room access to the chat_info table: reads every row or the rows with a given chat_id, and
 * inserts, deletes or updates single ImChatEntity rows.
 */
package com.fenvino.app.im.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.fenvino.app.im.data.entity.ImChatEntity;

import java.util.List;

@Dao
public interface ChatDao {
    @Query("SELECT * FROM chat_info")
    List<ImChatEntity> getAll();

    @Query("SELECT * FROM chat_info WHERE chat_id = :chatId")
    List<ImChatEntity> getByChatIdAll(String chatId);

    /**
     * Runs the same query as getByChatIdAll but returns only the first matching row, or null when
     * none match.
     */
    @Query("SELECT * FROM chat_info WHERE chat_id = :chatId")
    ImChatEntity getByChatId(String chatId);

    @Insert
    void insert(ImChatEntity chat);

    @Delete
    int delete(ImChatEntity chat);

    @Update
    int update(ImChatEntity chat);
}
