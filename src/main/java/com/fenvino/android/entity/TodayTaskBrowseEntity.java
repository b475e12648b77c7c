/*
 * Holds two reward values, experience and coins, as Strings with plain accessors; both stay null
 * until set, and any arithmetic on them needs parsing first.
 */
package com.fenvino.android.entity;

/**
 * Desc     今日任务浏览
 */
public class TodayTaskBrowseEntity {

    private String experienceReward;
    private String coinsReward;

    public String getExperienceReward() {
        return experienceReward;
    }

    public void setExperienceReward(String experienceReward) {
        this.experienceReward = experienceReward;
    }

    public String getCoinsReward() {
        return coinsReward;
    }

    public void setCoinsReward(String coinsReward) {
        this.coinsReward = coinsReward;
    }
}
