/*
 * Describes one file in an upload: its id, type, local path, a URL and an integer progress. It has
 * getters, setters and a toString that lists all five fields. Progress starts at 0, and nothing
 * here limits its range.
 */
package me.fenvino.android.entity;

public class UploadBean {

    private String id;
    private String fileType;
    private String filePath;
    private String url;
    private int progress;

    public String getFilePath() {
        return filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public String getId() {
        return id;
    }

    public int getProgress() {
        return progress;
    }

    public String getUrl() {
        return url;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * String fields are wrapped in quotes, so a null one prints as 'null'; progress prints without
     * quotes.
     */
    @Override
    public String toString() {
        return "UploadBean{" +
                "id='" + id + '\'' +
                ", fileType='" + fileType + '\'' +
                ", filePath='" + filePath + '\'' +
                ", url='" + url + '\'' +
                ", progress=" + progress +
                '}';
    }
}
