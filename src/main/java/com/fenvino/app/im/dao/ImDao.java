/*
 * Declares a Room DAO that has no queries of its own.
 */
package com.fenvino.app.im.dao;

import androidx.room.Dao;

@Dao
public interface ImDao {
}
