/*
 * Describes one recommended item: identifiers, URLs and image or video paths as Strings, a
 * free-form param map, an applet jump target and a list of channels. Each channel repeats the url,
 * type and param shape and adds a name and a channel URL. Setters store the given references, so
 * maps and lists are shared with whoever set them.
 */
package com.fenvino.android.entity;

import java.util.List;
import java.util.Map;

public class LiveRecommedEntity {


    private String configId;

    private String url;
    private String thumbnail;
    private String previewImage;
    private String videoPath;
    private String type;
    private String popupType;
    /**
     * Values are typed Object, so callers must cast; when Gson fills such a map from JSON, numbers
     * inside become Double and nested objects become maps.
     */
    private Map<String, Object> param;
    /**
     * Applet to jump to; null until set or parsed.
     */
    private MyAppletsEntity.Applets jumpAppletInfo;

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public MyAppletsEntity.Applets getJumpAppletInfo() {
        return jumpAppletInfo;
    }

    public Map<String, Object> getParam() {
        return param;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getPopupType() {
        return popupType;
    }

    public void setJumpAppletInfo(MyAppletsEntity.Applets jumpAppletInfo) {
        this.jumpAppletInfo = jumpAppletInfo;
    }

    public void setParam(Map<String, Object> param) {
        this.param = param;
    }

    public void setPopupType(String popupType) {
        this.popupType = popupType;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Channel list of the same item, declared after the setters; null until set.
     */
    private List<LiveChannel> channel;

    public List<LiveChannel> getChannel() {
        return channel;
    }

    public void setChannel(List<LiveChannel> channel) {
        this.channel = channel;
    }

    /**
     * One channel entry; its url, type and param mirror the outer item's fields of the same names,
     * so code handling either can read the same three values.
     */
    public static class LiveChannel {
        private String channelName;
        private String channelUrl;
        private String url;
        private Map<String, Object> param;
        private String type;

        public String getChannelName() {
            return channelName;
        }

        public String getChannelUrl() {
            return channelUrl;
        }

        public Map<String, Object> getParam() {
            return param;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setChannelUrl(String channelUrl) {
            this.channelUrl = channelUrl;
        }

        public void setParam(Map<String, Object> param) {
            this.param = param;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
