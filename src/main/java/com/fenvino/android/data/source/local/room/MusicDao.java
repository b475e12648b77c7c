/*
 * Declares Room queries for the music_info table: read all rows, look one up by dynamic_id, write
 * a single entity, or clear the table.
 */
package com.fenvino.android.data.source.local.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.fenvino.android.data.source.local.entity.MusicInfo;

import java.util.List;

@Dao
public interface MusicDao {
    @Query("SELECT * FROM music_info")
    List<MusicInfo> getAll();

    /**
     * Returns one row matching dynamicId, or null when none matches.
     */
    @Query("SELECT * FROM music_info WHERE dynamic_id =:dynamicId")
    MusicInfo getByDynamicId(String dynamicId);

    @Insert
    void insert(MusicInfo info);

    @Update
    int update(MusicInfo info);

    @Delete
    void delete(MusicInfo info);

    /**
     * Removes every row in the table; the delete method above removes only the row matching the
     * given entity.
     */
    @Query("DELETE  FROM music_info")
    void deleteAll();
}
