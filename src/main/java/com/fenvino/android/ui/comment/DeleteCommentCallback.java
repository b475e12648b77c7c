/*
 * Handles the server reply after deleting a comment shown in a ComentListMorePop, reaching
 * directly into its comments list, adapter, delete listener, close button and count methods. The
 * comment's position in the pop's list decides the update; a comment not in the list (index -1)
 * changes nothing, and errors are ignored.
 */
package com.fenvino.android.ui.comment;

import com.fenvino.android.api2.CommentApi;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.event.CommentInfo;

class DeleteCommentCallback implements CommentApi.CommentDeleteListener {
    final ComentListMorePop pop;
    final CommentsEntity comment;

    DeleteCommentCallback(ComentListMorePop comentListMorePop, CommentsEntity commentsEntity) {
        this.pop = comentListMorePop;
        this.comment = commentsEntity;
    }

    @Override
    public void onSuccess() {
        int index = this.pop.comments.indexOf(this.comment);
        // Index 0 is the head of the shown list. The count change is minus the whole list size,
        // with type 10; for example, a head with 3 replies posts -4. The listener then gets an
        // empty string and the pop closes itself by clicking its close button.
        if (index == 0) {
            CommentInfo info = new CommentInfo(-(this.pop.comments.size()), 10, this.comment.getCommentInfo().getCommentId());
            this.pop.postCommentNum(info);
            if (this.pop.deleteListener != null) {
                this.pop.deleteListener.onDelete("");
            }
            this.pop.closeButton.performClick();
        } else if (index > 0) {
            // The comment is removed before notifyItemRemoved so the adapter sees the shorter
            // list. Only one reply goes, so the posted count (type 2) and the title each drop by
            // 1.
            this.pop.comments.remove(this.comment);
            this.pop.adapter.notifyItemRemoved(index);
            CommentInfo info2 = new CommentInfo(-1, 2, this.comment.getCommentInfo().getCommentId());
            this.pop.postCommentNum(info2);
            this.pop.titleAddNum(-1);
        }
    }

    public void onError(String errorMsg) {

    }
}
