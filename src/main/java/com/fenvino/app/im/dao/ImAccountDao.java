/*
 * Room access to the account_info table: lists all accounts, finds one by user_id, inserts one, or
 * updates one and returns the count of changed rows.
 */
package com.fenvino.app.im.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.fenvino.app.im.data.entity.ImAccount;

import java.util.List;

@Dao
public interface ImAccountDao {
    @Query("SELECT * FROM account_info")
    List<ImAccount> getAll();

    @Query("SELECT * FROM account_info WHERE user_id =:userId")
    ImAccount getByUserId(String userId);

    @Insert
    void insert(ImAccount account);

    @Update
    int update(ImAccount account);
}
