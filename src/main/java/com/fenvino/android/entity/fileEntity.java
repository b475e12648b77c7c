/*
 * Serializable wrapper around a single path string, null until setPath is called.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class fileEntity implements Serializable {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
