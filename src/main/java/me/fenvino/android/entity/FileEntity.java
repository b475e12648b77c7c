package me.fenvino.android.entity;

/**
 * The gateway's answer to a file upload: the stored file's path.
 */
public class FileEntity {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
