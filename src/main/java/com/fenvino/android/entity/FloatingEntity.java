/*
 * Serializable record pairing an id and a path with a primitive fail flag.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class FloatingEntity implements Serializable {

    private String id;
    /**
     * Primitive boolean, so it is false until setFail is called and can never be null.
     */
    private boolean fail;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isFail() {
        return fail;
    }

    public void setFail(boolean fail) {
        this.fail = fail;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
