/*
 * Models a nested, serializable page of sections. The top level holds a list of HomeMusicBean rows
 * plus a sort value and a next marker, and each row can carry a music, rank or album block, each
 * block wrapping its own list. Rank and Album each point back to a block type (HomeRank,
 * HomeAlbum), so the data can nest as deep as the supplied values go. Java serialization walks the
 * whole graph, so every nested list and element must be serializable; all six nested types
 * implement Serializable, and MusicBean elements must be as well.
 */
package com.fenvino.android.entity;

import java.util.List;
import java.io.Serializable;

public class HomeMusicEntity implements Serializable {

    /**
     * Nothing here ensures that only one of a row's music, rank or album blocks is set; any
     * combination, including none, can be stored.
     */
    private List<HomeMusicEntity.HomeMusicBean> rows;
    /**
     * Stored as text; nothing here derives it from the rows.
     */
    private String sortValue;
    /**
     * A String, not a boolean, so tests on it compare text and must handle null.
     */
    private String isNext;

    public List<HomeMusicEntity.HomeMusicBean> getRows() {
        return rows;
    }

    public void setRows(List<HomeMusicEntity.HomeMusicBean> rows) {
        this.rows = rows;
    }

    public String getSortValue() {
        return sortValue;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    public String getIsNext() {
        return isNext;
    }

    public void setIsNext(String isNext) {
        this.isNext = isNext;
    }

    /**
     * Album entry. Besides its own id, names, singer, cover and counts, it holds a HomeAlbum whose
     * rows are further Album objects, so an album can contain a nested list of albums.
     */
    public static class Album implements Serializable {

        private String albumId;
        private String name;
        private HomeAlbum album;
        private String albumName;
        private String singer;
        /**
         * The count is text; null or non-numeric values pass through unchanged.
         */
        private String thumbNum;
        private String introduce;
        /**
         * Text marker, not a boolean; nothing here ties it to thumbNum.
         */
        private String isThumb;
        private String coverPath;

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public HomeAlbum getAlbum() {
            return album;
        }

        public void setAlbum(HomeAlbum album) {
            this.album = album;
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

    /**
     * Wrapper that only holds a list of Album rows; both Album and HomeMusicBean refer to it.
     */
    public static class HomeAlbum implements Serializable {

        private List<HomeMusicEntity.Album> rows;

        public List<HomeMusicEntity.Album> getRows() {
            return rows;
        }

        public void setRows(List<HomeMusicEntity.Album> rows) {
            this.rows = rows;
        }
    }

    /**
     * Wrapper for a list of MusicBean rows; serializing it requires MusicBean to be serializable.
     */
    public static class HomeMusic implements Serializable {

        private List<MusicBean> rows;

        public List<MusicBean> getRows() {
            return rows;
        }

        public void setRows(List<MusicBean> rows) {
            this.rows = rows;
        }
    }

    /**
     * One section row: a name and business type plus optional music, rank and album blocks, with
     * rankId and albumId held as strings separate from the blocks.
     */
    public static class HomeMusicBean implements Serializable {

        private String name;
        private HomeMusic music;
        /**
         * Set independently of rank (and albumId of album); nothing here keeps an id and its block
         * in step.
         */
        private String rankId;
        private HomeRank rank;
        private String albumId;
        private HomeAlbum album;
        private String businessType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public HomeMusic getMusic() {
            return music;
        }

        public void setMusic(HomeMusic music) {
            this.music = music;
        }

        public String getRankId() {
            return rankId;
        }

        public void setRankId(String rankId) {
            this.rankId = rankId;
        }

        public HomeRank getRank() {
            return rank;
        }

        public void setRank(HomeRank rank) {
            this.rank = rank;
        }

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public HomeAlbum getAlbum() {
            return album;
        }

        public void setAlbum(HomeAlbum album) {
            this.album = album;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }
    }

    /**
     * Wrapper for a list of Rank rows, referred to by both HomeMusicBean and Rank.
     */
    public static class HomeRank implements Serializable {

        private List<HomeMusicEntity.Rank> rows;

        public List<HomeMusicEntity.Rank> getRows() {
            return rows;
        }

        public void setRows(List<HomeMusicEntity.Rank> rows) {
            this.rows = rows;
        }
    }

    /**
     * Rank entry with a cover path, id and name; its own HomeRank field lets a rank hold a nested
     * list of ranks.
     */
    public static class Rank implements Serializable {

        private String coverPath;
        private String rankId;
        private String name;
        /**
         * Java serialization writes each object once and restores shared references, so a cycle
         * through this field serializes without looping.
         */
        private HomeRank rank;

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getRankId() {
            return rankId;
        }

        public void setRankId(String rankId) {
            this.rankId = rankId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public HomeRank getRank() {
            return rank;
        }

        public void setRank(HomeRank rank) {
            this.rank = rank;
        }
    }
}
