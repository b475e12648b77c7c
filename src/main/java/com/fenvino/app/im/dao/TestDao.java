/*
 * Declares a single Room insert for TestEntity rows.
 */
package com.fenvino.app.im.dao;

import androidx.room.Dao;
import androidx.room.Insert;

import com.fenvino.app.im.data.entity.TestEntity;

@Dao
public interface TestDao {
    @Insert
    void insert(TestEntity entity);
}
