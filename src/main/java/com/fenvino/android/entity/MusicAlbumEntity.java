/*
 * Holds one page of album rows: an opaque pagingParam string plus a list of MusicAlbumBean
 * objects, each made of seven strings with plain getters and setters. Nothing is parsed or
 * checked, and every field starts null. setRows keeps the caller's list by reference, so changes
 * to that list show through getRows.
 */
package com.fenvino.android.entity;

import java.util.List;
import java.io.Serializable;

public class MusicAlbumEntity implements Serializable {

    private String pagingParam;
    private List<MusicAlbumBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<MusicAlbumBean> getRows() {
        return rows;
    }

    public void setRows(List<MusicAlbumBean> rows) {
        this.rows = rows;
    }

    /**
     * Serializable like the page, so the whole page can be written with java.io serialization as
     * long as the list implementation passed to setRows is Serializable.
     */
    public static class MusicAlbumBean implements Serializable {

        private String albumId;
        private String albumName;
        private String singer;
        /**
         * thumbNum is a count held as text, so arithmetic on it needs a parse that copes with null
         * or non-numeric values.
         */
        private String thumbNum;
        private String introduce;
        /**
         * isThumb is a string flag, not a boolean, so comparisons are on text and a null value
         * must be handled.
         */
        private String isThumb;
        private String coverPath;

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public String getThumbNum() {
            return thumbNum;
        }

        public void setThumbNum(String thumbNum) {
            this.thumbNum = thumbNum;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getIsThumb() {
            return isThumb;
        }

        public void setIsThumb(String isThumb) {
            this.isThumb = isThumb;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }
    }
}
