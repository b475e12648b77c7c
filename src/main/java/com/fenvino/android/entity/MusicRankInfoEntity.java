/*
 * Describes one ranking, with its name, image paths, identifier, status text, and a nested
 * JournalInfo for a single issue of that ranking. Both classes only store strings and references
 * through getters and setters. JournalInfo is a static nested class, so it can be created and
 * filled on its own, then attached with setJournalInfo. Nothing here is parsed or checked.
 */
package com.fenvino.android.entity;

/**
 * description ： 音基榜单信息实体类
 */

public class MusicRankInfoEntity {

    /**
     * 名字
     */
    private String rankName;
    /**
     * 图标
     */
    private String titlePath;
    /**
     * 背景
     */
    private String backgroundPath;
    /**
     * 音基榜单编号
     */
    private String rankId;
    /**
     * 榜单信息
     */
    private JournalInfo journalInfo;
    /**
     * 状态
     */
    private String status;
    /**
     * 定义某种状态下消息描述文字
     */
    private String massgae;

    public String getBackgroundPath() {
        return backgroundPath;
    }

    /**
     * Returns the nested object as stored; it is null until setJournalInfo is called with a value.
     */
    public JournalInfo getJournalInfo() {
        return journalInfo;
    }

    public String getMassgae() {
        return massgae;
    }

    public String getRankId() {
        return rankId;
    }

    public String getRankName() {
        return rankName;
    }

    public String getStatus() {
        return status;
    }

    public String getTitlePath() {
        return titlePath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    /**
     * Stores the reference given, not a copy, so later changes to that JournalInfo show through
     * this entity.
     */
    public void setJournalInfo(JournalInfo journalInfo) {
        this.journalInfo = journalInfo;
    }

    public void setMassgae(String massgae) {
        this.massgae = massgae;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitlePath(String titlePath) {
        this.titlePath = titlePath;
    }

    /**
     * Being static, JournalInfo keeps no link to an enclosing MusicRankInfoEntity and can be built
     * first and attached later.
     */
    public static class JournalInfo {
        /**
         * 期数编号
         */
        private String journalId;
        /**
         * 期数
         */
        private String number;
        /**
         * 音乐数目
         */
        private String musicNum;
        /**
         * 创建时间
         */
        private String createTime;
        /**
         * 浏览数量
         */
        private String browseNum;

        public String getBrowseNum() {
            return browseNum;
        }

        /**
         * createTime is held as plain text; any date parsing or formatting happens outside this
         * class.
         */
        public String getCreateTime() {
            return createTime;
        }

        public String getJournalId() {
            return journalId;
        }

        public String getMusicNum() {
            return musicNum;
        }

        public String getNumber() {
            return number;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setJournalId(String journalId) {
            this.journalId = journalId;
        }

        public void setMusicNum(String musicNum) {
            this.musicNum = musicNum;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
