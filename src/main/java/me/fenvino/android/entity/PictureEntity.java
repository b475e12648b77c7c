/*
 * Records one picture's source and destination paths, its size as a long, and its final width and
 * height as ints. Each field has a getter and setter. The numbers default to 0 and the paths to
 * null until set, and no conversion or check happens here.
 */
package me.fenvino.android.entity;

public class PictureEntity {
    private String srcPath;
    private String destPath;
    private long size;
    private int finallyWidth;
    private int finallyHeight;

    public String getDestPath() {
        return destPath;
    }

    public int getFinallyHeight() {
        return finallyHeight;
    }

    public int getFinallyWidth() {
        return finallyWidth;
    }

    public long getSize() {
        return size;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }

    public void setFinallyHeight(int finallyHeight) {
        this.finallyHeight = finallyHeight;
    }

    public void setFinallyWidth(int finallyWidth) {
        this.finallyWidth = finallyWidth;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }
}
