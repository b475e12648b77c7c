package com.fenvino.app.im.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Entity(tableName = "account_info")
public class ImAccount implements Serializable {


    /**
     * Room assigns this on insert; the Expose flags keep it out of Gson input and output.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @Expose(deserialize = false, serialize = false)
    public long aid;

    @ColumnInfo(name = "user_id")
    public String userId;

    @ColumnInfo(name = "nike_name")
    public String nikeName;
    @ColumnInfo(name = "header_url")
    public String headerUrl;

    @ColumnInfo(name = "school")
    public String school;
    @ColumnInfo(name = "indentity_url")
    public String indentityUrl;
}
