/*
 * Confirmation-dialog listener that deletes a comment through the given ComentFragment. On sure it
 * dismisses the dialog and passes a count change of minus the reply count minus one, with type 10;
 * for example, 4 replies gives -5. Cancel does nothing.
 */
package com.fenvino.android.ui.comment;

import android.view.View;

import com.fenvino.android.dialog.UpdateDialog2;
import com.fenvino.android.entity.CommentsEntity;

class DeleteCommentListener implements UpdateDialog2.Listener {
    final ComentFragment fragment;
    final CommentsEntity comment;
    final int replyCount;

    DeleteCommentListener(ComentFragment comentFragment, CommentsEntity commentsEntity, int replyCount) {
        this.fragment = comentFragment;
        this.comment = commentsEntity;
        this.replyCount = replyCount;
    }

    @Override
    public void onSure(View view, UpdateDialog2 updateDialog2) {
        updateDialog2.dismisss();
        this.fragment.deleteComment(this.comment, (-this.replyCount) - 1, 10);
    }

    @Override
    public void onCancle(View view) {

    }
}
