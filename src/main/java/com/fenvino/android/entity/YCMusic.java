/*
 * Plain data holder for one music entry. The top-level record carries ranking, voting,
 * like/collect counters and paid-listening flags, plus three nested holders for the uploader, the
 * audio track and the owning organisations. Almost every value is kept as a String exactly as set,
 * and no setter parses or validates anything. Only isCharge on both levels and the trial-duration
 * helpers in MusicInfo interpret a value. MusicInfo alone implements Parcelable, so only that
 * nested part can travel through a Parcel, and its write and read order must stay in step; the
 * outer class, EduInfo and UserInfo have no Parcel support.
 */
package com.fenvino.android.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import me.fenvino.android.utils.LogUtils;

public class YCMusic {
    private String resId;
    private String dynamicId;
    private String dynamicType;

    private UserInfo userInfo;//用户数据

    /**
     * Holds the track details, including MusicInfo's own charge and trial duration. Those are
     * separate fields from the outer charge and trialDuration, so setting one level never updates
     * the other.
     */
    private MusicInfo audioInfo;
    private String singer;

    private String status;//动态状态
    private String message;

    private String songName;
    private String countVote;//票数

    private String publishTime;

    private String musicInstrumentName;
    private String rank;//排名
    private String rankChange;//排名变化

    /**
     * Flag-style values such as isLike, isCollect, isTop and voteFlag are kept as raw Strings.
     * Unlike charge, no helper turns them into booleans, so callers compare the text themselves.
     */
    private String isLike;
    private String isCollect;
    private String isTop;
    private String voteFlag;

    /**
     * Counters are Strings as well, so any arithmetic on them needs an explicit parse by the
     * caller.
     */
    private String totalCommentNum;
    private String likeNum;
    private String collectNum;

    private EduInfo eduInfo;//所属机构信息
    private String rankImage;

    private String trialDuration;//试听时长：秒
    private String charge;//是否需要支付（1-需要支付）

    /**
     * Local playback flag, false until setPlay is called; it is independent of MusicInfo's own
     * isPlay field.
     */
    private boolean isPlay;

    public MusicInfo getAudioInfo() {
        return audioInfo;
    }

    public String getCharge() {
        return charge;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public String getCountVote() {
        return countVote;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public EduInfo getEduInfo() {
        return eduInfo;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getMessage() {
        return message;
    }

    public String getMusicInstrumentName() {
        return musicInstrumentName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getRank() {
        return rank;
    }

    public String getRankChange() {
        return rankChange;
    }

    public String getRankImage() {
        return rankImage;
    }

    public String getResId() {
        return resId;
    }

    public String getResType() {
        return resType;
    }

    public String getSinger() {
        return singer;
    }

    public String getSongName() {
        return songName;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalCommentNum() {
        return totalCommentNum;
    }

    public String getTrialDuration() {
        return trialDuration;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getVoteFlag() {
        return voteFlag;
    }

    /**
     * Compares with the constant first, so a null charge yields false instead of throwing. "1"
     * gives true, while "0", "" or null give false. It reads only the outer charge, not
     * audioInfo's.
     */
    public boolean isCharge() {
        return "1".equals(charge);
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setAudioInfo(MusicInfo audioInfo) {
        this.audioInfo = audioInfo;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public void setCountVote(String countVote) {
        this.countVote = countVote;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setEduInfo(EduInfo eduInfo) {
        this.eduInfo = eduInfo;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMusicInstrumentName(String musicInstrumentName) {
        this.musicInstrumentName = musicInstrumentName;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRankChange(String rankChange) {
        this.rankChange = rankChange;
    }

    public void setRankImage(String rankImage) {
        this.rankImage = rankImage;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalCommentNum(String totalCommentNum) {
        this.totalCommentNum = totalCommentNum;
    }

    public void setTrialDuration(String trialDuration) {
        this.trialDuration = trialDuration;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setVoteFlag(String voteFlag) {
        this.voteFlag = voteFlag;
    }

    /**
     * Declared after the accessors that use it; Java resolves fields regardless of position, so
     * getResType and setResType work on it normally.
     */
    private String resType;

    /**
     * Organisation pair (first- and second-level id and name) attached to a music entry, with
     * plain getters and setters and no cross-field checks.
     */
    public static class EduInfo {
        private String firstOrgId;
        private String firstOrgName;
        private String secoondOrgId;
        private String secoondOrgName;

        public String getFirstOrgId() {
            return firstOrgId;
        }

        public String getFirstOrgName() {
            return firstOrgName;
        }

        public String getSecoondOrgId() {
            return secoondOrgId;
        }

        public String getSecoondOrgName() {
            return secoondOrgName;
        }

        public void setFirstOrgId(String firstOrgId) {
            this.firstOrgId = firstOrgId;
        }

        public void setFirstOrgName(String firstOrgName) {
            this.firstOrgName = firstOrgName;
        }

        public void setSecoondOrgId(String secoondOrgId) {
            this.secoondOrgId = secoondOrgId;
        }

        public void setSecoondOrgName(String secoondOrgName) {
            this.secoondOrgName = secoondOrgName;
        }
    }

    /**
     * Track details that can be written to and rebuilt from an Android Parcel. The public
     * no-argument constructor builds an empty instance for the setters, while the Parcel
     * constructor is reached only through CREATOR.
     */
    public static class MusicInfo implements Parcelable {
        private String coverPath;//封面图片地址
        private String audioId;
        private String duration;//时长
        private String audioPath;//音乐地址
        private String audioName;//音频名称
        private String size;

        private String imgHeight;
        private String imgWidth;

        private String lyrics;//歌词
        private String lyricFile;//歌词文件

        private String dynamicId;
        private String dynamicType;
        private String school;
        private String author;
        private String authorId;//音乐作者id
        private String type;
        private String typeIdent;

        /**
         * Separate from the outer YCMusic playback flag; it goes into the Parcel as one byte.
         */
        private boolean isPlay;

        /**
         * Defaults to 0 when never set and travels through the Parcel as a long.
         */
        private long updateTime;

        private String charge;//是否需要支付，1 收费（付费）
        private String trialDuration;//试听时长单位：秒

        /**
         * Public cover Bitmap. writeToParcel does not include it, so an instance rebuilt from a
         * Parcel has cover null until it is set again.
         */
        public Bitmap cover;
        public MusicInfo() {
        }

        public String getAudioId() {
            return audioId;
        }

        public String getAudioName() {
            return audioName;
        }

        public String getAudioPath() {
            return audioPath;
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthorId() {
            return authorId;
        }

        public String getCharge() {
            return charge;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getDuration() {
            return duration;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public String getImgHeight() {
            return imgHeight;
        }

        public String getImgWidth() {
            return imgWidth;
        }

        public String getLyricFile() {
            return lyricFile;
        }

        public String getLyrics() {
            return lyrics;
        }

        public String getSchool() {
            return school;
        }

        public String getSize() {
            return size;
        }

        public String getTrialDuration() {
            return trialDuration;
        }

        /**
         * Converts the seconds string to milliseconds: "30" gives 30000. A null or empty value, or
         * one with any non-digit such as "-5" or "1.5", fails the checks and yields -1, so callers
         * must treat a negative result as no usable trial length.
         */
        public int getTrialDurationMS() {
            if (!TextUtils.isEmpty(trialDuration) && TextUtils.isDigitsOnly(trialDuration)) {
                return Integer.parseInt(trialDuration) * 1000;
            }
            return -1;
        }

        public String getType() {
            return type;
        }

        public String getTypeIdent() {
            return typeIdent;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        /**
         * Same rule as the outer isCharge but reads this object's own charge: only the exact text
         * "1" is true, and null gives false without throwing.
         */
        public boolean isCharge() {
            return "1".equals(charge);
        }

        /**
         * Reports whether a position has reached the trial limit by comparing pos in milliseconds
         * with trialDuration times 1000. With trialDuration "30", pos 29999 gives false and 30000
         * gives true. When trialDuration is empty, null or not all digits, the condition fails and
         * the result is false, so no limit applies, whereas getTrialDurationMS returns -1 for the
         * same input. Any Throwable from parsing is logged through LogUtils and also ends in
         * false.
         */
        public boolean isOverTrial(int pos) {
            try {
                if (!TextUtils.isEmpty(trialDuration) && TextUtils.isDigitsOnly(trialDuration) && pos >= Integer.parseInt(trialDuration)*1000) {
                    return true;
                }
            } catch (Throwable e) {
                LogUtils.e(e);
            }
            return false;
        }

        public boolean isPlay() {
            return isPlay;
        }

        public void setAudioId(String audioId) {
            this.audioId = audioId;
        }

        public void setAudioName(String audioName) {
            this.audioName = audioName;
        }

        public void setAudioPath(String audioPath) {
            this.audioPath = audioPath;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setAuthorId(String authorId) {
            this.authorId = authorId;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }

        public void setImgWidth(String imgWidth) {
            this.imgWidth = imgWidth;
        }

        public void setLyricFile(String lyricFile) {
            this.lyricFile = lyricFile;
        }

        public void setLyrics(String lyrics) {
            this.lyrics = lyrics;
        }

        public void setPlay(boolean play) {
            isPlay = play;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setTrialDuration(String trialDuration) {
            this.trialDuration = trialDuration;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeIdent(String typeIdent) {
            this.typeIdent = typeIdent;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the contents mask is 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.audioId);
            dest.writeString(this.audioName);
            dest.writeString(this.audioPath);
            dest.writeString(this.size);
            dest.writeString(this.duration);
            dest.writeString(this.coverPath);
            dest.writeString(this.imgHeight);
            dest.writeString(this.imgWidth);
            dest.writeString(this.lyrics);
            dest.writeString(this.lyricFile);
            dest.writeString(this.dynamicId);
            dest.writeString(this.dynamicType);
            dest.writeString(this.school);
            dest.writeString(this.author);
            dest.writeString(this.authorId);
            dest.writeString(this.typeIdent);
            dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
            dest.writeLong(this.updateTime);
            dest.writeString(this.charge);
            dest.writeString(this.trialDuration);
        }

        /**
         * Reads in exactly the order writeToParcel writes, and a nonzero byte becomes isPlay true.
         * Fields that are not written, such as cover, keep their defaults.
         */
        protected MusicInfo(Parcel in) {
            this.type = in.readString();
            this.audioId = in.readString();
            this.audioName = in.readString();
            this.audioPath = in.readString();
            this.size = in.readString();
            this.duration = in.readString();
            this.coverPath = in.readString();
            this.imgHeight = in.readString();
            this.imgWidth = in.readString();
            this.lyrics = in.readString();
            this.lyricFile = in.readString();
            this.dynamicId = in.readString();
            this.dynamicType = in.readString();
            this.school = in.readString();
            this.author = in.readString();
            this.authorId = in.readString();
            this.typeIdent = in.readString();
            this.isPlay = in.readByte() != 0;
            this.updateTime = in.readLong();
            this.charge = in.readString();
            this.trialDuration = in.readString();
        }

        /**
         * Android looks up this static field by the name CREATOR to rebuild MusicInfo objects and
         * arrays from a Parcel. newArray returns an array of nulls of the requested size.
         */
        public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
            @Override
            public MusicInfo createFromParcel(Parcel source) {
                return new MusicInfo(source);
            }

            @Override
            public MusicInfo[] newArray(int size) {
                return new MusicInfo[size];
            }
        };
    }

    /**
     * Uploader identity. accountNickName and accountNickname differ only by letter case and are
     * two independent fields with their own accessors, so a value stored through one setter is not
     * visible through the other getter.
     */
    public static class UserInfo {
        private String userId;//用户ID
        private String accountNickName;
        private String accountNickname;

        public String getAccountNickName() {
            return accountNickName;
        }

        public String getAccountNickname() {
            return accountNickname;
        }

        public String getUserId() {
            return userId;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public void setAccountNickname(String accountNickname) {
            this.accountNickname = accountNickname;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
