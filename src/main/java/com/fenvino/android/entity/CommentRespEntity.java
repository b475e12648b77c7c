/*
 * Serializable wrapper that carries a single comment id string through its getter and setter.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class CommentRespEntity implements Serializable {

    private String commentId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
