package com.fenvino.android.entity;

import java.io.Serializable;

public class ImFuctionEntity implements Serializable {

    private String drawable;
    private String name;

    public String getDrawable() {
        return drawable;
    }

    public void setDrawable(String drawable) {
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
