/*
 * Carries a list of channels plus leastNum and mostNum strings. Each ChannelListBean tracks its
 * own selection with a flag that starts false and is flipped by setSelect. No code here counts the
 * selected channels or compares that count with leastNum or mostNum; that is left to callers.
 */
package com.fenvino.android.entity;

import java.util.List;

public class SelectChannelEntity {
    /**
     * Both are strings, so they must be parsed, with null and non-numeric values handled, before
     * any numeric comparison.
     */
    private String leastNum;
    private String mostNum;
    /**
     * Returned by reference, so a change to a bean's selection through this list changes the bean
     * held here.
     */
    private List<ChannelListBean> channelList;

    public List<ChannelListBean> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ChannelListBean> channelList) {
        this.channelList = channelList;
    }

    public String getLeastNum() {
        return leastNum;
    }

    public void setLeastNum(String leastNum) {
        this.leastNum = leastNum;
    }

    public String getMostNum() {
        return mostNum;
    }

    public void setMostNum(String mostNum) {
        this.mostNum = mostNum;
    }

    public static class ChannelListBean {
        private String channelId;
        private String channelName;
        private String pic;
        /**
         * Starts false. Because setSelect can only flip it, a caller that needs a fixed value must
         * check isSelect first, for example calling setSelect only when isSelect() is false.
         */
        private boolean select = false;


        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public boolean isSelect() {
            return select;
        }

        // toggles the selection state
        public void setSelect() {
            select = !select;
        }
    }
}
