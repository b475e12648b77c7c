/*
 * Declares Room access to contact_info rows mapped to ContactEntity: read all, bulk insert,
 * delete, update and wipe.
 */
package com.fenvino.android.data.source.local.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.fenvino.android.data.source.local.entity.ContactEntity;

import java.util.List;

@Dao
public interface ContactInfoDao {

    /**
     * 访问联系人信息
     */
    @Query("SELECT * FROM contact_info")
    List<ContactEntity> getAll();

    /**
     * 插入联系人数据
     */
    @Insert
    void insertAll(List<ContactEntity> contactEntities);

    /**
     * 删除联系人数据
     */
    @Delete
    void delete(List<ContactEntity> contactEntities);


    /**
     * 更新联系人数据
     */
    @Update
    int updateContactEntitys(List<ContactEntity> contactEntity);


    /**
     * Removes every row in one statement without needing entities, unlike delete, which matches by
     * primary key.
     */
    @Query("DELETE  FROM contact_info")
    void deleteAll();
}
