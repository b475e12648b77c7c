/*
 * Flat holder of six strings for an image entry: an id, a name, a path, a size, and the width and
 * height; getters and setters only copy references.
 */
package com.fenvino.android.entity;

public class ActiveConfigEntity {
    private String activtyId;
    /**
     * Height, width and size are text, so any layout math needs parsing first and must handle null
     * or non-numeric values.
     */
    private String imgHeight;
    private String imgName;
    private String imgWidth;
    private String path;
    private String size;

    public String getActivtyId() {
        return activtyId;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public String getImgName() {
        return imgName;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public void setActivtyId(String activtyId) {
        this.activtyId=activtyId;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight=imgHeight;
    }

    public void setImgName(String imgName) {
        this.imgName=imgName;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth=imgWidth;
    }

    public void setPath(String path) {
        this.path=path;
    }

    public void setSize(String size) {
        this.size=size;
    }
}
