/*
 * Serializable pair of an id and a type string, both stored and returned exactly as set.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class IMShareInfo implements Serializable {

    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
