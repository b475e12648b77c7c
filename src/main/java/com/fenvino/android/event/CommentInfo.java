/*
 * Mutable carrier of a comment count, a level and a comment id. num starts at 0 and commentId at
 * null unless a constructor sets them. The one- and two-argument constructors leave commentId
 * null, and the one-argument form also leaves level at 0.
 */
package com.fenvino.android.event;

/**
 * 界面评论信息
 */
public class CommentInfo {

    private int num = 0;
    private int level;
    private String commentId;

    public CommentInfo() {
    }

    public String getCommentId() {
        return commentId;
    }

    public int getLevel() {
        return level;
    }

    public int getNum() {
        return num;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public CommentInfo(int num, int level) {
        this.num = num;
        this.level = level;
    }

    public CommentInfo(int num, int level, String commentId) {
        this.num = num;
        this.level = level;
        this.commentId = commentId;
    }

    public CommentInfo(int num) {
        this.num = num;
    }
}
