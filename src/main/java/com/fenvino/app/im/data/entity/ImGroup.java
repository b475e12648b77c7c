package com.fenvino.app.im.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Entity(tableName = "group_info")
public class ImGroup implements Serializable {

    /**
     * Room assigns this on insert, and the Expose flags hide it from Gson.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @Expose(deserialize = false, serialize = false)
    public long aid;
    @ColumnInfo(name = "group_id")
    public String groupId;
    @ColumnInfo(name = "group_name")
    public String groupName;
    @ColumnInfo(name = "header_url")
    public String headerUrl;
    @ColumnInfo(name = "status")
    public String status;
    @ColumnInfo(name = "is_top")
    public String isTop;
    @ColumnInfo(name = "remind")
    public String remind;
}
