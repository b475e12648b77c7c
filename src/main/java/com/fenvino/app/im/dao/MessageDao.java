/*
 * Declares the Room queries over the message_info table: paging through stored ImMessage rows in
 * both directions, optionally filtered by message type, plus lookup by msg_id, deletes and update.
 * Offset paging takes LIMIT begin, count. Keyset paging instead uses the msg_time and id of the
 * last row seen, so the next page starts just past it.
 */
package com.fenvino.app.im.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.fenvino.app.im.data.entity.ImMessage;

import java.util.List;

@Dao
public interface MessageDao {
    @Insert
    long insert(ImMessage message);
    @Query("SELECT COUNT(*) FROM message_info ")
    int getCount();
    /**
     * begin is a row offset, not an id: begin 20 and count 10 return the 21st to 30th messages in
     * msg_time order.
     */
    @Query("SELECT * FROM message_info ORDER BY msg_time  LIMIT :begin , :count")
    List<ImMessage> getByLimit(int begin, int count);
    @Query("SELECT * FROM message_info WHERE msg_type =:msg_type ORDER BY id LIMIT :begin , :count")
    List<ImMessage> getByTypeLimit(int msg_type, int begin, int count);
    /**
     * Forward keyset page limited to two types; unlike getByIdLimit the id test is >=, so a row at
     * msgTime whose id equals begin is included.
     */
    @Query("SELECT * FROM message_info WHERE (msg_type =:msg_type OR msg_type =:msg_type2) AND ((msg_time >=:msgTime AND id>=:begin) OR msg_time>:msgTime) ORDER BY msg_time,id LIMIT :count")
    List<ImMessage> getByTypeLimit(int msg_type, int msg_type2, long msgTime,long begin, int count);
    /**
     * Example: the last row seen had msg_time 1000 and id 7; the next page holds rows at time 1000
     * with id above 7, then all rows with later times, up to count rows.
     */
    @Query("SELECT * FROM message_info WHERE (msg_time >= :beginTime AND id >:begin ) OR msg_time > :beginTime ORDER BY msg_time, id  LIMIT :count")
    List<ImMessage> getByIdLimit(long beginTime,long begin, int count);

    @Query("SELECT * FROM message_info ORDER BY msg_time DESC , id DESC LIMIT :begin, :count")
    List<ImMessage> getByLimitDesc(int begin, int count);
    @Query("SELECT * FROM message_info WHERE msg_type =:msg_type ORDER BY id DESC LIMIT :begin , :count")
    List<ImMessage> getByTypeLimitDesc(int msg_type, int begin, int count);
    /**
     * Backward keyset page: rows strictly before the pair (msgTime, begin), newest first,
     * restricted to the two given types.
     */
    @Query("SELECT * FROM message_info WHERE (msg_type =:msg_type OR msg_type =:msg_type2) AND msg_time <=:msgTime AND (id <:begin OR msg_time <:msgTime) ORDER BY msg_time DESC, id DESC LIMIT :count")
    List<ImMessage> getByTypeLimitDesc(int msg_type, int msg_type2, long msgTime, long begin, int count);
    @Query("SELECT * FROM message_info WHERE msg_time <= :beginTime AND (id <:begin OR msg_time<:beginTime) ORDER BY msg_time DESC ,id DESC LIMIT :count")
    List<ImMessage> getByIdLimitDesc(long beginTime, long begin, int count);
    /**
     * Returns null when no row has this msg_id.
     */
    @Query("SELECT * FROM message_info WHERE msg_id =:msgId")
    ImMessage getById(String msgId);
    /**
     * Returns the number of rows removed, 0 when the msg_id is unknown.
     */
    @Query("DELETE FROM message_info WHERE msg_id =:msgId")
    int deleteById(String msgId);
    @Query("DELETE  FROM  message_info")
    int deleteAll();
    @Update
    int update(ImMessage img);
}
