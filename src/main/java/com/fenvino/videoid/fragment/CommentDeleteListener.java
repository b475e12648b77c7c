/*
 * Dialog callback for deleting a comment: cancel does nothing, while confirm dismisses the dialog
 * and asks the owning fragment to delete the stored comment.
 */
package com.fenvino.videoid.fragment;

import android.view.View;

import com.fenvino.android.dialog.UpdateDialog2;
import com.fenvino.android.entity.CommentsEntity;

class CommentDeleteListener implements UpdateDialog2.Listener {
    final ComentFragment fragment;
    final CommentsEntity comment;
    final int position;

    CommentDeleteListener(ComentFragment fragment, CommentsEntity comment, int position) {
        this.fragment = fragment;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onCancle(View view) {
    }

    @Override
    public void onSure(View view, UpdateDialog2 updateDialog) {
        updateDialog.dismisss();
        // The position is sent encoded as -position - 1, so row 0 becomes -1 and row 4 becomes -5.
        this.fragment.deleteComment(this.comment, -this.position - 1, 10);
    }
}
