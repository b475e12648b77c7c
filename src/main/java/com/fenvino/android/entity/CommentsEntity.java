/*
 * Represents one comment in a list: the comment itself, its author, the replied-to user, the likes
 * on it, the resource owner id, and flags for follow and delete. Implementing MultiItemEntity from
 * BaseRecyclerViewAdapterHelper lets a multi-type adapter call getItemType to choose a layout.
 * That call returns the public itemType field, which starts at 1 and can be reassigned to pick
 * another view type. CommentInfo carries the comment text and counters, and UserInfo carries
 * either the author or the target user.
 */
package com.fenvino.android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 评论消息
 */
public class CommentsEntity implements MultiItemEntity {

    private CommentInfo commentInfo;//评论内容,yes
    private String isAttention;//是否关注,0：未关注，1：已关注,no
    private String isDelete;//是否展示删除入口,yes
    /**
     * The list reference is stored as given and is null rather than empty when never set.
     */
    private List<CommentLikeEntity> likes;//评论人点赞列表,yes
    private String resUserId;//资源发表人id,yes
    /**
     * Uses the nested UserInfo type, the same as userInfo. Nothing here requires it to be set when
     * commentInfo holds a toUserId.
     */
    private UserInfo toUserInfo;//被回复人信息,no
    private UserInfo userInfo;//评论人信息,yes
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Public and non-final, so any code can change a row's view type after the row is created. The
     * adapter only sees the change through later getItemType calls.
     */
    public int itemType=1;
    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public List<CommentLikeEntity> getLikes() {
        return likes;
    }

    public String getResUserId() {
        return resUserId;
    }

    public UserInfo getToUserInfo() {
        return toUserInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setLikes(List<CommentLikeEntity> likes) {
        this.likes = likes;
    }

    public void setResUserId(String resUserId) {
        this.resUserId = resUserId;
    }

    public void setToUserInfo(UserInfo toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Comment body and counters. The replayNum and thumbNum counts are strings, while cNum is an
     * int, so only cNum can be incremented directly.
     */
    public static class CommentInfo {
        private String commentId;//评论ID
        private String content;//评论内容
        private String createTime;//创建时间,yyyy-MM-dd HH:mm:ss
        private String isThumb;//是否已经点赞,0为未点赞，1为点赞
        /**
         * Level is held as text, such as "2", with no range check against the documented values 1
         * to 3.
         */
        private String level;//评论层级,1,2,3
        /**
         * Counts here are strings, so parse them before arithmetic. Integer.parseInt throws
         * NumberFormatException for null or non-numeric text.
         */
        private String replayNum;//回复个数
        private String thumbNum;//点赞个数
        private String toUserId;//被回复评论用户ID
        /**
         * The only int field in these classes, so it defaults to 0 rather than null. Its accessors
         * use the lower-case prefixes getcNum and setcNum.
         */
        private int cNum;
        public int getcNum() {
            return cNum;
        }

        public void setcNum(int cNum) {
            this.cNum = cNum;
        }

        private String userId;//评论用户ID

        public String getCommentId() {
            return commentId;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getIsThumb() {
            return isThumb;
        }

        public String getLevel() {
            return level;
        }

        public String getReplayNum() {
            return replayNum;
        }

        public String getThumbNum() {
            return thumbNum;
        }

        public String getToUserId() {
            return toUserId;
        }

        public String getUserId() {
            return userId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIsThumb(String isThumb) {
            this.isThumb = isThumb;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setReplayNum(String replayNum) {
            this.replayNum = replayNum;
        }

        public void setThumbNum(String thumbNum) {
            this.thumbNum = thumbNum;
        }

        public void setToUserId(String toUserId) {
            this.toUserId = toUserId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * User details, reused for both the commenter and the replied-to user.
     */
    public static class UserInfo {
        /**
         * accountNickName and accountNickname below differ only in letter case. They are two
         * independent fields, each with its own getter and setter, and filling one leaves the
         * other null.
         */
        private String accountNickName;//大v用户昵称,资源类型为31时必填,no
        private String accountNickname;//大v用户昵称,no
        private IdentityEntity capacityInfo;//身份信息，no
        private String headAvatar;//用户头像, yes
        private String orgId;//学校ID
        private String orgName;//学校名称
        private String userId;//用户ID

        public String getAccountNickName() {
            return accountNickName;
        }
        public String getAccountNickname() {
            return accountNickname;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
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

        public void setCapacityInfo(IdentityEntity capacityInfo) {
            this.capacityInfo = capacityInfo;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
