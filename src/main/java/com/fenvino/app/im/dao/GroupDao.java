/*
 * Declares the Room queries and writes for the group_info table that GroupDaoImpl carries out: all
 * rows, one row by group_id, insert and update.
 */
package com.fenvino.app.im.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.fenvino.app.im.data.entity.ImGroup;

import java.util.List;

@Dao
public interface GroupDao {
    @Query("SELECT * FROM group_info")
    List<ImGroup> getAll();

    @Query("SELECT * FROM group_info WHERE group_id =:groupId")
    ImGroup getByUserId(String groupId);

    @Insert
    void insert(ImGroup group);

    @Update
    int update(ImGroup group);
}
