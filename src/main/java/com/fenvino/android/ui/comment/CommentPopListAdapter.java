/*
 * Binds comment rows of a single layout for a pop-up comment list, showing author, avatar,
 * content, relative time, like count, a reply-count link and the like icon. Taps on the like icon
 * or on the like count both go to delLike. delLike requires both comment and user info, then
 * starts a like or unlike through commitLike and updates the entity and row at once via
 * changeLikeNum. A failed request calls changeLikeNum with the opposite value to restore the
 * earlier state. The source given at construction goes with every like request.
 */
package com.fenvino.android.ui.comment;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.api2.ThumbLikeService;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import me.fenvino.android.utils.StringUtils;

import java.util.List;

public class CommentPopListAdapter extends MylBaseQuickAdapter<CommentsEntity, BaseViewHolder> {


    /**
     * Stays null when the data-only constructor is used, and is then sent as null with the like
     * request.
     */
    private String source;

    public CommentPopListAdapter(List<CommentsEntity> data, String source) {
        super(R.layout.item_detail_comment, data);
        this.source = source;
    }

    public CommentPopListAdapter(List<CommentsEntity> data) {
        super(R.layout.item_detail_comment, data);
    }

    public CommentPopListAdapter(String source) {
        super(R.layout.item_detail_comment);
        this.source = source;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentsEntity commentModel) {
        // A missing user clears the nickname and hides the org line, so a recycled row shows no
        // earlier author's text.
        if (commentModel.getUserInfo() != null) {
            helper.setText(R.id.tv_nike, StringUtils.isEmpty(commentModel.getUserInfo().getAccountNickname()) ? "" : commentModel.getUserInfo().getAccountNickname());
            if (StringUtils.isEmpty(commentModel.getUserInfo().getOrgName())) {
                helper.setVisible(R.id.tv_college, false);
            } else {

                helper.setText(R.id.tv_college, commentModel.getUserInfo().getOrgName());
                helper.setVisible(R.id.tv_college, true);
            }
        } else {
            helper.setText(R.id.tv_nike, "");
            helper.setVisible(R.id.tv_college, false);
        }
        String headAvatar = "";
        if (commentModel.getUserInfo() != null)
            headAvatar = commentModel.getUserInfo().getHeadAvatar();
        MylHeadImageView headImageView = (MylHeadImageView) helper.getView(R.id.iv_header);
        // With no user, only the base from gateway.media.url is passed to the loader, with the
        // head drawable as placeholder.
        ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + headAvatar, R.drawable.head, headImageView.getHeadImageView());
        if (commentModel.getUserInfo() != null)
            headImageView.setIdentityInfo(commentModel.getUserInfo().getCapacityInfo());
        else
            headImageView.setIdentityInfo(null);
        if (commentModel.getCommentInfo() != null) {
            helper.setText(R.id.tv_content, commentModel.getCommentInfo().getContent());
            helper.setText(R.id.tv_time, TimeFormatUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(commentModel.getCommentInfo().getCreateTime())));
            // Empty and "0" counts both show a blank label; other counts are formatted by
            // formatNum2W.
            if (StringUtils.isEmpty(commentModel.getCommentInfo().getThumbNum()) || TextUtils.equals("0", commentModel.getCommentInfo().getThumbNum()))
                helper.setText(R.id.tv_likenum, "");
            else
                helper.setText(R.id.tv_likenum, StringUtils.formatNum2W(commentModel.getCommentInfo().getThumbNum()));
            // A missing reply count is treated as "0", which hides the label; otherwise it reads
            // "一 查看" + formatted count + "条回复".
            String replayNum = StringUtils.isEmpty(commentModel.getCommentInfo().getReplayNum()) ? "0" : commentModel.getCommentInfo().getReplayNum();
            if (TextUtils.equals("0", replayNum)) {
                helper.setGone(R.id.replayNum, true);
            } else {
                helper.setGone(R.id.replayNum, false);
                helper.setText(R.id.replayNum, "一 查看" + StringUtils.formatNum2W(replayNum) + "条回复");
            }
            // This list sets the like icon with setImageResource rather than as a background, and
            // changeLikeNum uses the same call so the two stay consistent.
            if ("1".equals(commentModel.getCommentInfo().getIsThumb())) {
                helper.setImageResource(R.id.iv_like, R.drawable.dianzan_icon);
            } else {
                helper.setImageResource(R.id.iv_like, R.drawable.like_white);
            }
        }

        // The icon and the count label both toggle the like through the same path.
        helper.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                delLike(commentModel, helper);
            }
        });

        helper.getView(R.id.tv_likenum).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                delLike(commentModel, helper);
            }
        });

    }

    private void delLike(CommentsEntity commentModel, BaseViewHolder helper) {
        // Both are required because commitLike dereferences the comment id and the user id without
        // checks; if either is missing, a tap does nothing.
        if (commentModel.getCommentInfo() != null && commentModel.getUserInfo() != null) {
            // Any non-empty isThumb other than "0" means liked, so the tap unlikes; "0", empty or
            // null means the tap likes.
            if (!"0".equals(commentModel.getCommentInfo().getIsThumb()) && !StringUtils.isEmpty(commentModel.getCommentInfo().getIsThumb())) {
                commitLike(0, commentModel, helper);
                changeLikeNum(0, commentModel, helper);
            } else {
                commitLike(1, commentModel, helper);
                changeLikeNum(1, commentModel, helper);
            }
        }
    }


    /**
     * 点赞
     */
    private void commitLike(final int like, final CommentsEntity commentModel, BaseViewHolder helper) {
        ThumbLikeService service = new ThumbLikeService();
        // Level is fixed at "1" for every row in this list.
        service.commitLike(getContext(), like, commentModel.getCommentInfo().getCommentId(), "comment", commentModel.getUserInfo().getUserId(), source, "1", new ThumbLikeService.LikeListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                // Undoes the change already shown: a failed like reapplies 0, and a failed unlike
                // reapplies 1.
                changeLikeNum(like == 0 ? 1 : 0, commentModel, helper);
            }
        });
    }

    /**
     * 修改点赞数量
     */
    private void changeLikeNum(int like, CommentsEntity commentModel, BaseViewHolder helper) {
        if (commentModel.getCommentInfo() != null) {
            int thumb = StringUtils.parseInt(commentModel.getCommentInfo().getThumbNum());
            if (like == 0) {
                // Never drops below zero: 1 becomes "0", and 3 becomes 2.
                commentModel.getCommentInfo().setThumbNum(thumb > 1 ? String.valueOf(thumb - 1) : "0");
                commentModel.getCommentInfo().setIsThumb("0");
                // Shows the raw count, so an unlike down to zero displays "0" until the row is
                // bound again.
                helper.setText(R.id.tv_likenum, commentModel.getCommentInfo().getThumbNum());
                helper.setImageResource(R.id.iv_like, R.drawable.like_white);
            } else {
                commentModel.getCommentInfo().setThumbNum(String.valueOf(thumb + 1));
                commentModel.getCommentInfo().setIsThumb("1");
                helper.setText(R.id.tv_likenum, commentModel.getCommentInfo().getThumbNum());
                helper.setImageResource(R.id.iv_like, R.drawable.dianzan_icon);
            }
        }
    }
}
