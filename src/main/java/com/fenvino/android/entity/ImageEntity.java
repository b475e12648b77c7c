/*
 * Serializable description of one image: its path, width, height and name, all held as strings and
 * returned unchanged.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class ImageEntity implements Serializable {

    private String path;
    /**
     * Dimensions are text; a caller computing an aspect ratio must parse both and handle a null or
     * zero height.
     */
    private String imgWidth;
    private String imgHeight;
    private String imgName;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
}
