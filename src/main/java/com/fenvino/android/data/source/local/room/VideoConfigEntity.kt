/*
 * Room entity for the VideoConfig table, read through VideoConfigDao.getAll. Every video and cover
 * limit is stored as a nullable string, so callers must parse any numbers themselves. A null value
 * in a row comes back as null.
 */
package com.fenvino.android.data.source.local.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "VideoConfig")
class VideoConfigEntity {
    /**
     * Nullable so that a new entity with ID left null gets a row id generated by Room on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    var ID: Int? = null

    @ColumnInfo(name = "maxDuration")
    var maxDuration: String? = null

    @ColumnInfo(name = "minDuration")
    var minDuration: String? = null

    @ColumnInfo(name = "videoWidth")
    var videoWidth: String? = null

    @ColumnInfo(name = "videoHeight")
    var videoHeight: String? = null

    @ColumnInfo(name = "coverWidth")
    var coverWidth: String? = null

    @ColumnInfo(name = "coverHeight")
    var coverHeight: String? = null

    @ColumnInfo(name = "coverMinSize")
    var coverMinSize: String? = null

    @ColumnInfo(name = "format")
    var format: String? = null

    @ColumnInfo(name = "minWord")
    var minWord: String? = null

    @ColumnInfo(name = "maxWord")
    var maxWord: String? = null

    @ColumnInfo(name = "minLabel")
    var minLabel: String? = null

    @ColumnInfo(name = "maxLabel")
    var maxLabel: String? = null

}
