/*
 * Describes a cover image by its URL and its width and height. The dimensions are strings that
 * callers must parse before use.
 */
package com.fenvino.android.entity;

public class CoverEntity {
    private String url;
    private String imgW;
    private String imgH;

    public String getImgH() {
        return imgH;
    }

    public String getImgW() {
        return imgW;
    }

    public String getUrl() {
        return url;
    }

    public void setImgH(String imgH) {
        this.imgH = imgH;
    }

    public void setImgW(String imgW) {
        this.imgW = imgW;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
