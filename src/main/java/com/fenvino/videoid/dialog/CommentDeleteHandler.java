/*
 * Handles a successful comment deletion by updating the owning ComentListMorePop. Deleting the
 * entry at position 0 closes the whole list, while deleting a later entry removes only that row
 * and lowers the counts.
 */
package com.fenvino.videoid.dialog;

import com.fenvino.android.event.CommentInfo;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.videoid.interaction.CommentDeleteRepository;

class CommentDeleteHandler implements CommentDeleteRepository.CommentDeleteCallback {

    final ComentListMorePop pop;
    final CommentsEntity entity;

    CommentDeleteHandler(ComentListMorePop pop, CommentsEntity entity) {
        this.pop = pop;
        this.entity = entity;
    }


    @Override
    public void onSuccess() {
        // Position 0 holds the top-level comment. A result of -1 (the entity is not in the list)
        // matches neither branch and changes nothing.
        int index = pop.comments.indexOf(entity);
        if (index == 0) {
            //一级评论
            CommentInfo commentInfo = new CommentInfo(-pop.comments.size(), 10, entity.getCommentInfo().getCommentId());
            pop.postCommentNum(commentInfo);

            if (pop.deleteListener != null) {
                pop.deleteListener.onDelete("");
            }
            pop.closeButton.performClick();

        } else if (index > 0) {
            //子评论
            pop.comments.remove(entity);
            pop.adapter.notifyItemRemoved(index);

            //更新数量
            CommentInfo commentInfo = new CommentInfo(-1, 2, entity.getCommentInfo().getCommentId());
            pop.postCommentNum(commentInfo);
            pop.titleAddNum(-1);
        }
    }

    public void onError(String msg) {

    }

}
