/*
 * Holds the state of a draw as nested beans: a turntable (a LuckyDraw with its Prize list and a
 * leftNum count), a gatherPrize (a GatherPrize with PrizeProgress entries and a lotteryNum), a
 * list of PrizeShow items, a list of TodayWinner entries and a rule text. No type has logic. Each
 * setter stores the given value or list reference and each getter returns it, so every member is
 * null until set and lists are shared, not copied. All counts and statuses are Strings, so
 * comparisons or arithmetic on them need parsing first.
 */
package com.fenvino.android.entity;

import java.util.List;

public class YCLuckydraw {

    private GatherPrize gatherPrize;
    /**
     * A single String stored as given; no formatting or splitting is done here.
     */
    private String rule;
    /**
     * The field is named turntable while its type is LuckyDraw; the accessors follow the field
     * name as getTurntable and setTurntable.
     */
    private LuckyDraw turntable;
    private List<PrizeShow> prizeShow;

    /**
     * Each TodayWinner carries its own user fields and a prize image. The list keeps whatever
     * order it was set in.
     */
    private List<TodayWinner> todayWinner;

    public GatherPrize getGatherPrize() {
        return gatherPrize;
    }

    public List<PrizeShow> getPrizeShow() {
        return prizeShow;
    }

    public String getRule() {
        return rule;
    }

    public List<TodayWinner> getTodayWinner() {
        return todayWinner;
    }

    public LuckyDraw getTurntable() {
        return turntable;
    }

    public void setGatherPrize(GatherPrize gatherPrize) {
        this.gatherPrize = gatherPrize;
    }

    public void setPrizeShow(List<PrizeShow> prizeShow) {
        this.prizeShow = prizeShow;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setTodayWinner(List<TodayWinner> todayWinner) {
        this.todayWinner = todayWinner;
    }

    public void setTurntable(LuckyDraw turntable) {
        this.turntable = turntable;
    }

    public static class TodayWinner {

        private String headAvatar;
        private String nickname;
        private String orgName;
        private String prizeImage;
        private String userId;

        public String getHeadAvatar() {
            return headAvatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getPrizeImage() {
            return prizeImage;
        }

        public String getUserId() {
            return userId;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setPrizeImage(String prizeImage) {
            this.prizeImage = prizeImage;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Display entry with a description, an image and a name. It has no prizeId, so this class
     * alone cannot match it to a Prize by id.
     */
    public static class PrizeShow {

        private String desc;
        private String prizeImage;
        private String prizeName;


        public String getDesc() {
            return desc;
        }

        public String getPrizeImage() {
            return prizeImage;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPrizeImage(String prizeImage) {
            this.prizeImage = prizeImage;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }
    }

    /**
     * Pairs a PrizeProgress list with a lotteryNum kept as text.
     */
    public static class GatherPrize {

        private List<PrizeProgress> data;

        private String lotteryNum;

        public List<PrizeProgress> getData() {
            return data;
        }

        public String getLotteryNum() {
            return lotteryNum;
        }

        public void setData(List<PrizeProgress> data) {
            this.data = data;
        }

        public void setLotteryNum(String lotteryNum) {
            this.lotteryNum = lotteryNum;
        }
    }

    /**
     * receiveNum and status are Strings with no fixed set of values here; any numeric or state
     * test must parse or compare the text.
     */
    public static class PrizeProgress {

        private String prizeId;
        private String prizeImage;
        private String receiveNum;
        private String status;

        public String getPrizeId() {
            return prizeId;
        }

        public String getPrizeImage() {
            return prizeImage;
        }

        public String getReceiveNum() {
            return receiveNum;
        }

        public String getStatus() {
            return status;
        }

        public void setPrizeId(String prizeId) {
            this.prizeId = prizeId;
        }

        public void setPrizeImage(String prizeImage) {
            this.prizeImage = prizeImage;
        }

        public void setReceiveNum(String receiveNum) {
            this.receiveNum = receiveNum;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * This leftNum belongs to the whole turntable and is separate from the leftNum on each Prize;
     * updating one does not change the other.
     */
    public static class LuckyDraw {

        /**
         * Kept in the order it was set. No member here maps a list index to a prizeId, so a lookup
         * by id must scan the list.
         */
        private List<Prize> data;

        private String leftNum;

        public List<Prize> getData() {
            return data;
        }

        public String getLeftNum() {
            return leftNum;
        }

        public void setData(List<Prize> data) {
            this.data = data;
        }

        public void setLeftNum(String leftNum) {
            this.leftNum = leftNum;
        }
    }

    /**
     * One prize entry with nine String fields, all null until set. isblack and receiveStatus are
     * text, not booleans, so checks on them compare strings, and a null value must be handled
     * before equals is called on it.
     */
    public static class Prize {

        private String prizeId;
        private String prizeName;
        private String prizeImage;
        private String orderId;
        private String prizeType;
        private String leftNum;
        /**
         * Spelled isblack in lowercase, and the accessors follow that spelling as getIsblack and
         * setIsblack.
         */
        private String isblack;
        private String receiveStatus;
        private String time;

        public String getIsblack() {
            return isblack;
        }

        public String getLeftNum() {
            return leftNum;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPrizeId() {
            return prizeId;
        }

        public String getPrizeImage() {
            return prizeImage;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public String getPrizeType() {
            return prizeType;
        }

        public String getReceiveStatus() {
            return receiveStatus;
        }

        public String getTime() {
            return time;
        }

        public void setIsblack(String isblack) {
            this.isblack = isblack;
        }

        public void setLeftNum(String leftNum) {
            this.leftNum = leftNum;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPrizeId(String prizeId) {
            this.prizeId = prizeId;
        }

        public void setPrizeImage(String prizeImage) {
            this.prizeImage = prizeImage;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public void setPrizeType(String prizeType) {
            this.prizeType = prizeType;
        }

        public void setReceiveStatus(String receiveStatus) {
            this.receiveStatus = receiveStatus;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
