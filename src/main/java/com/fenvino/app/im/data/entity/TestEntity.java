/*
 * Room maps each msg_test row to this object. subject and body are the indexed text, and either
 * may be null.
 */
package com.fenvino.app.im.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Fts4;
import androidx.room.PrimaryKey;

/**
 * Row of the msg_test full-text table that ImSessionHelper.testDb writes.
 */
@Entity(tableName = "msg_test")
@Fts4
public class TestEntity {
    /**
     * A Room FTS entity uses the table's implicit rowid as its primary key, so this field carries
     * that row number.
     */
    @PrimaryKey
    @ColumnInfo(name = "rowid")
    private int rowid;
    @ColumnInfo(name = "subject")
    private String subject;
    @ColumnInfo(name = "body")
    private String body;

    public int getRowid() {
        return rowid;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
