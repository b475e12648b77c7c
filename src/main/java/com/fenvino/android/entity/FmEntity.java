/*
 * One item of a multi-type list that pairs an interval with an optional bitmap; getItemType tells
 * the list adapter which layout to bind.
 */
package com.fenvino.android.entity;

import android.graphics.Bitmap;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FmEntity implements MultiItemEntity {
    private long interval;
    private Bitmap bitmap;
    /**
     * Defaults to 1, so the two-argument constructor makes type-1 items with a bitmap.
     */
    private int itemType = 1;

    /**
     * A padding item of the frame strip: no frame, of type 2 (the strip adapters bind types 1 and 2).
     */
    public FmEntity(long interval) {
        this(interval, null, 2);
    }

    public FmEntity(long interval, Bitmap bitmap) {
        this.interval = interval;
        this.bitmap = bitmap;
    }

    public FmEntity(long interval, Bitmap bitmap, int itemType) {
        this.interval = interval;
        this.bitmap = bitmap;
        this.itemType = itemType;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setItemType(int itemType){this.itemType = itemType;}

    /**
     * Required by MultiItemEntity; the adapter reads it to pick the view type, which setItemType
     * can change later.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
