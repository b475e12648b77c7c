/*
 * Serializable pair of an int drawable value and a name string.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class ImFuctionEntity implements Serializable {

    /**
     * Plain int that is 0 until set; nothing here checks what it refers to.
     */
    private int drawable;
    private String name;

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
