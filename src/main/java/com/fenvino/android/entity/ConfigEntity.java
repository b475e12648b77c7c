/*
 * Holds a configuration snapshot as plain nested value objects. The outer class keeps a few URL
 * and poster strings, grouped share actions, publishing limits for images and videos, share card
 * fields, four aspect-ratio settings and a list of log settings. Each nested static class carries
 * one of those groups. Every field is private and is read or replaced only through its getter and
 * setter, with no validation, defaults or derived values, so any field stays null until it is set.
 * Sizes, durations, counts and ratios are all kept as strings, which leaves parsing and range
 * checks to whoever reads them.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * Getters return the stored references and setters keep the caller's references without copying. A
 * caller that changes a list it got from getFunction or getmLog is therefore changing the list
 * held here.
 */
public class ConfigEntity {
    /**
     * These URL and poster values are plain strings with no parsing or format checks.
     */
    private String activityPublishUrl;
    private String poster;
    private String paySettingUrl;
    /**
     * The list is nested: each inner list is one group of ShareConfig entries, and the outer list
     * orders the groups. Either level may be null or empty, because nothing here fills or checks
     * them.
     */
    private List<List<ShareConfig>> function;
    /**
     * imagePublish and videoPublish each bundle a set of publishing limits. Either may be null, so
     * readers must check before calling their getters.
     */
    private ImagePublish imagePublish;
    private VideoPublish videoPublish;
    private YcShare ycShare;
    /**
     * All four settings reuse VideoConfig, including the two image ones, so image and video
     * entries share the same four string fields: version, minimum and maximum aspect ratio, and
     * filling method.
     */
    private VideoConfig mHomeVideo;
    private VideoConfig mDetailVideo;
    private VideoConfig mHomeImage;
    private VideoConfig mDetailImage;
    /**
     * Log settings are kept as a list with one MLog per entry, stored as given.
     */
    private List<MLog> mLog;
    public String getActivityPublishUrl() {
        return activityPublishUrl;
    }

    public List<List<ShareConfig>> getFunction() {
        return function;
    }

    public ImagePublish getImagePublish() {
        return imagePublish;
    }

    public String getPaySettingUrl() {
        return paySettingUrl;
    }

    public String getPoster() {
        return poster;
    }

    public VideoPublish getVideoPublish() {
        return videoPublish;
    }

    public YcShare getYcShare() {
        return ycShare;
    }

    /**
     * Accessors for the m-prefixed fields keep the prefix after get or set, as in getmDetailImage.
     * The bean property name derived from such an accessor is mDetailImage, so renaming only the
     * field or only its accessor breaks the pairing.
     */
    public VideoConfig getmDetailImage() {
        return mDetailImage;
    }

    public VideoConfig getmDetailVideo() {
        return mDetailVideo;
    }

    public VideoConfig getmHomeImage() {
        return mHomeImage;
    }

    public VideoConfig getmHomeVideo() {
        return mHomeVideo;
    }

    public List<MLog> getmLog() {
        return mLog;
    }

    public void setActivityPublishUrl(String activityPublishUrl) {
        this.activityPublishUrl = activityPublishUrl;
    }

    public void setFunction(List<List<ShareConfig>> function) {
        this.function = function;
    }

    public void setImagePublish(ImagePublish imagePublish) {
        this.imagePublish = imagePublish;
    }

    public void setPaySettingUrl(String paySettingUrl) {
        this.paySettingUrl = paySettingUrl;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setVideoPublish(VideoPublish videoPublish) {
        this.videoPublish = videoPublish;
    }

    public void setYcShare(YcShare ycShare) {
        this.ycShare = ycShare;
    }

    public void setmDetailImage(VideoConfig mDetailImage) {
        this.mDetailImage = mDetailImage;
    }

    public void setmDetailVideo(VideoConfig mDetailVideo) {
        this.mDetailVideo = mDetailVideo;
    }

    public void setmHomeImage(VideoConfig mHomeImage) {
        this.mHomeImage = mHomeImage;
    }

    public void setmHomeVideo(VideoConfig mHomeVideo) {
        this.mHomeVideo = mHomeVideo;
    }

    public void setmLog(List<MLog> mLog) {
        this.mLog = mLog;
    }

    /**
     * Describes one share or action entry inside a group returned by getFunction. The action field
     * is free text; the six constants give string values it can be compared with, but nothing in
     * this class checks action against them.
     */
    public static class ShareConfig{
        /**
         * These are public static final String compile-time constants, so their values are inlined
         * into any class that uses them. Changing a value needs those callers recompiled.
         */
        public static final String ACTION_WX = "wxChat";
        public static final String ACTION_WXCIRCLE = "wxMoments";
        public static final String ACTION_SIXIN = "message";
        public static final String ACTION_DELETE="delete";
        public static final String ACTION_REPORT="report";
        public static final String ACTION_SHIELD="shield";
        private String action;
        private String icon;
        private String type;
        private String name;
        /**
         * login is a string rather than a boolean, so callers must agree on its textual values.
         */
        private String login;

        public String getAction() {
            return action;
        }

        public String getIcon() {
            return icon;
        }

        public String getLogin() {
            return login;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Holds aspect-ratio bounds, a filling method and a version, all as strings. minAspectRatio
     * and maxAspectRatio are not compared here, so a pair whose minimum exceeds its maximum is
     * stored as is.
     */
    public static class VideoConfig{
        private String version;
        private String maxAspectRatio;
        private String fillingMethod;
        private String minAspectRatio;

        public String getFillingMethod() {
            return fillingMethod;
        }

        public String getMaxAspectRatio() {
            return maxAspectRatio;
        }

        public String getMinAspectRatio() {
            return minAspectRatio;
        }

        public String getVersion() {
            return version;
        }

        public void setFillingMethod(String fillingMethod) {
            this.fillingMethod = fillingMethod;
        }

        public void setMaxAspectRatio(String maxAspectRatio) {
            this.maxAspectRatio = maxAspectRatio;
        }

        public void setMinAspectRatio(String minAspectRatio) {
            this.minAspectRatio = minAspectRatio;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Wraps a single image string behind a getter and setter.
     */
    public static class Poster{
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
    /**
     * Holds the fields for one share card: resource id, icon, title, share button icon and a from
     * value, all strings stored without checks.
     */
    public static class YcShare{
        private String resId;
        private String icon;
        private String title;
        private String shareBtnIcon;
        private String from;

        public String getFrom() {
            return from;
        }

        public String getIcon() {
            return icon;
        }

        public String getResId() {
            return resId;
        }

        public String getShareBtnIcon() {
            return shareBtnIcon;
        }

        public String getTitle() {
            return title;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public void setShareBtnIcon(String shareBtnIcon) {
            this.shareBtnIcon = shareBtnIcon;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds the limits for publishing a video: size, duration and word-count bounds, video and
     * cover dimensions, cover size bounds, and a format string. Each min/max pair is two
     * independent strings, so a reader must parse both and decide what to do when one is missing
     * or not numeric.
     */
    public static class VideoPublish {
        private String maxSize;
        private String videoHeight;
        private String coverHeight;
        private String maxDuration;
        private String videoWidth;
        private String coverMinSize;
        private String minDuration;
        private String coverMaxSize;
        private String format;
        private String coverWidth;
        private String maxWord;
        private String minWord;

        public String getCoverHeight() {
            return coverHeight;
        }

        public String getCoverMaxSize() {
            return coverMaxSize;
        }

        public String getCoverMinSize() {
            return coverMinSize;
        }

        public String getCoverWidth() {
            return coverWidth;
        }

        public String getFormat() {
            return format;
        }

        public String getMaxDuration() {
            return maxDuration;
        }

        public String getMaxSize() {
            return maxSize;
        }

        public String getMaxWord() {
            return maxWord;
        }

        public String getMinDuration() {
            return minDuration;
        }

        public String getMinWord() {
            return minWord;
        }

        public String getVideoHeight() {
            return videoHeight;
        }

        public String getVideoWidth() {
            return videoWidth;
        }

        public void setCoverHeight(String coverHeight) {
            this.coverHeight = coverHeight;
        }

        public void setCoverMaxSize(String coverMaxSize) {
            this.coverMaxSize = coverMaxSize;
        }

        public void setCoverMinSize(String coverMinSize) {
            this.coverMinSize = coverMinSize;
        }

        public void setCoverWidth(String coverWidth) {
            this.coverWidth = coverWidth;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setMaxDuration(String maxDuration) {
            this.maxDuration = maxDuration;
        }

        public void setMaxSize(String maxSize) {
            this.maxSize = maxSize;
        }

        public void setMaxWord(String maxWord) {
            this.maxWord = maxWord;
        }

        public void setMinDuration(String minDuration) {
            this.minDuration = minDuration;
        }

        public void setMinWord(String minWord) {
            this.minWord = minWord;
        }

        public void setVideoHeight(String videoHeight) {
            this.videoHeight = videoHeight;
        }

        public void setVideoWidth(String videoWidth) {
            this.videoWidth = videoWidth;
        }
    }

    /**
     * Holds the limits for publishing images: min/max pairs for size, word count and image count,
     * plus a single width and height. Like VideoPublish, it stores every value as a string with no
     * cross-checks between bounds.
     */
    public static class ImagePublish {
        private String maxSize;
        private String maxWord;
        private String minSize;
        private String imageWidth;
        private String minWord;
        private String maxNum;
        private String minNum;
        private String imageHeight;

        public String getImageHeight() {
            return imageHeight;
        }

        public String getImageWidth() {
            return imageWidth;
        }

        public String getMaxNum() {
            return maxNum;
        }

        public String getMaxSize() {
            return maxSize;
        }

        public String getMaxWord() {
            return maxWord;
        }

        public String getMinNum() {
            return minNum;
        }

        public String getMinSize() {
            return minSize;
        }

        public String getMinWord() {
            return minWord;
        }

        public void setImageHeight(String imageHeight) {
            this.imageHeight = imageHeight;
        }

        public void setImageWidth(String imageWidth) {
            this.imageWidth = imageWidth;
        }

        public void setMaxNum(String maxNum) {
            this.maxNum = maxNum;
        }

        public void setMaxSize(String maxSize) {
            this.maxSize = maxSize;
        }

        public void setMaxWord(String maxWord) {
            this.maxWord = maxWord;
        }

        public void setMinNum(String minNum) {
            this.minNum = minNum;
        }

        public void setMinSize(String minSize) {
            this.minSize = minSize;
        }

        public void setMinWord(String minWord) {
            this.minWord = minWord;
        }
    }

    /**
     * Holds one log setting, made up of a log type, a network value and an upload method, each a
     * string.
     */
    public static class MLog{
        private String uploadMethod;
        private String network;
        private String logType;

        public String getLogType() {
            return logType;
        }

        public String getNetwork() {
            return network;
        }

        public String getUploadMethod() {
            return uploadMethod;
        }

        public void setLogType(String logType) {
            this.logType = logType;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public void setUploadMethod(String uploadMethod) {
            this.uploadMethod = uploadMethod;
        }
    }
}
