/*
 * Binds comment entities into a list with two row layouts: type 0 is a head comment that also
 * shows up to three liker avatars and a follow button, and type 1 is a reply row. convert fills
 * the shared fields first (author, avatar, content, time, like count and icon), then wires click
 * listeners for the row's type. A like tap goes through delLike, which picks like or unlike from
 * the entity's isThumb flag. It starts the request via commitLike and at once updates the entity
 * and row via changeLikeNum. If the request fails, changeLikeNum runs again with the opposite
 * value to undo the change. Follow taps flip the button at once, but set the entity's attention
 * flag only when FocusManager reports success.
 */
package com.fenvino.android.ui.comment;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.api2.FocusManager;
import com.fenvino.android.api2.ThumbLikeService;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.event.CommentInfo;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.utils.StringUtils;

import java.util.List;

public class CommentMultiAdapter extends BaseMultiItemQuickAdapter<CommentsEntity, BaseViewHolder> {

    /**
     * Forwarded unchanged as the source argument of every like request made by this adapter.
     */
    private String source;

    public CommentMultiAdapter(List<CommentsEntity> data, String source) {
        super(data);
        // The base adapter picks a layout from each entity's getItemType, so entities must report
        // 0 or 1 to match these registrations and the switch in convert.
        addItemType(0, R.layout.item_more_comment_head);
        addItemType(1, R.layout.item_more_comment);
        this.source = source;
    }

    /**
     * 点赞
     */
    private void commitLike(final int like, final CommentsEntity commentModel, String level, String source, BaseViewHolder helper) {
        ThumbLikeService service = new ThumbLikeService();
        // The target user id is the comment author's id, or an empty string when the entity has no
        // user info. getCommentInfo is dereferenced without a check, so callers must make sure it
        // is non-null, as delLike does.
        service.commitLike(getContext(), like, commentModel.getCommentInfo().getCommentId(), "comment", commentModel.getUserInfo() == null ? "" : commentModel.getUserInfo().getUserId(), source, level, new ThumbLikeService.LikeListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                // The row was already changed before the request, so on failure the opposite value
                // is applied: a failed like (1) runs changeLikeNum(0), and a failed unlike runs
                // changeLikeNum(1), restoring both the count and the icon.
                changeLikeNum(like == 0 ? 1 : 0, commentModel, helper);
            }
        });
    }

    /**
     * 修改点赞数量
     */
    private void changeLikeNum(int like, CommentsEntity commentModel, BaseViewHolder helper) {
        if (commentModel.getCommentInfo() != null) {
            // The count is kept as a string on the entity; it is parsed, changed and written back,
            // so the entity matches what the row now shows.
            int thumb = StringUtils.parseInt(commentModel.getCommentInfo().getThumbNum());
            if (like == 0) {
                // Unliking never goes below zero: a count of 1 or 0 becomes "0", and 5 becomes 4.
                commentModel.getCommentInfo().setThumbNum(thumb > 1 ? String.valueOf(thumb - 1) : "0");
                commentModel.getCommentInfo().setIsThumb("0");
                // This writes the raw count, so zero shows as "0" here rather than the blank label
                // convert uses, and formatNum2W is not applied.
                helper.setText(R.id.tv_likenum, commentModel.getCommentInfo().getThumbNum());
                helper.setBackgroundResource(R.id.iv_like, R.drawable.like_white);
            } else {
                commentModel.getCommentInfo().setThumbNum(String.valueOf(thumb + 1));
                commentModel.getCommentInfo().setIsThumb("1");
                helper.setText(R.id.tv_likenum, commentModel.getCommentInfo().getThumbNum());
                helper.setBackgroundResource(R.id.iv_like, R.drawable.dianzan_icon);
            }
        }
    }

    /**
     * 添加关注事件
     */
    private void addFocus(String toUserId, CommentsEntity commentEntity) {
        // The listener captures the entity, so its attention flag becomes "1" only once the
        // request succeeds.
        FocusManager focusManager = new FocusManager();
        focusManager.addFocus(getContext(), toUserId, new FocusManager.FocusListener() {

            @Override
            public void onSuccess() {
                commentEntity.setIsAttention("1");
            }

            // On error the entity flag stays as it was; the button state set by the click handler
            // is not changed here.
            @Override
            public void onError(String error) {

            }

        });

    }

    /**
     * 解除关注事件
     */
    private void deleteFocus(String toUserId, CommentsEntity commentEntity) {
        FocusManager focusManager = new FocusManager();
        focusManager.cancleFocus(getContext(), toUserId, new FocusManager.FocusListener() {

            @Override
            public void onSuccess() {
                // Same pattern as addFocus: the flag becomes "0" only after a successful cancel.
                commentEntity.setIsAttention("0");
            }

            @Override
            public void onError(String error) {

            }

        });
    }

    /**
     * 加载图片并显示
     *
     * @param url           图片相对路径
     * @param displayImage  显示图片的ImageView
     */
    private void diplayImage(String url, ImageView displayImage) {
        // The slot is made visible first because an earlier bind of this recycled holder may have
        // hidden it with setGone when its likes list was shorter.
        displayImage.setVisibility(View.VISIBLE);
        // The relative path is appended to a base read from the gateway.media.url system property,
        // with a built-in default base used when it is not set.
        url = System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + url;
        ImageLoadUtils.loadCircle(getContext(), url, R.drawable.head, displayImage);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentsEntity commentModel) {
        // When there is no user info, neither the nickname nor the org view is written in this
        // bind.
        if (commentModel.getUserInfo() != null) {
            helper.setText(R.id.tv_nike, StringUtils.isEmpty(commentModel.getUserInfo().getAccountNickname()) ? "" : commentModel.getUserInfo().getAccountNickname());
            if (StringUtils.isEmpty(commentModel.getUserInfo().getOrgName())) {
                helper.setVisible(R.id.tv_college, false);
                helper.setText(R.id.tv_college, "");
            } else {
                helper.setVisible(R.id.tv_college, true);
                helper.setText(R.id.tv_college, commentModel.getUserInfo().getOrgName());
            }
        }
        // Starts empty, so a missing user passes just the base URL to the loader, with
        // R.drawable.head given as the placeholder.
        String headAvatar = "";
        if (commentModel.getUserInfo() != null)
            headAvatar = commentModel.getUserInfo().getHeadAvatar();
        MylHeadImageView headImageView = (MylHeadImageView) helper.getView(R.id.iv_header);
        ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + headAvatar, R.drawable.head, headImageView.getHeadImageView());
        if (commentModel.getUserInfo() != null)
            headImageView.setIdentityInfo(commentModel.getUserInfo().getCapacityInfo());
        else
            headImageView.setIdentityInfo(null);

        if (commentModel.getCommentInfo() != null) {
            // Level "0" rows get the reply prefix. With a reply target, the text is prefix, "@",
            // nickname, full-width colon, then content, e.g. "回复@nick：hi". Without a target, the
            // "@nick" part is dropped.
            if ("0".equals(commentModel.getCommentInfo().getLevel())) {
                StringBuilder builder = new StringBuilder();
                builder.append("回复");
                if (commentModel.getToUserInfo() != null) {
                    builder.append("@").append(StringUtils.isEmpty(commentModel.getToUserInfo().getAccountNickname()) ? "" : commentModel.getToUserInfo().getAccountNickname());
                }
                builder.append("：").append(commentModel.getCommentInfo().getContent());
                helper.setText(R.id.tv_content, builder.toString());
            } else {
                helper.setText(R.id.tv_content, commentModel.getCommentInfo().getContent());
            }
            // Relative time between now and createTime, which is stored as a string and parsed to
            // a long.
            helper.setText(R.id.tv_time, TimeFormatUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(commentModel.getCommentInfo().getCreateTime())));
            // An empty count is treated as "0", and zero shows a blank label rather than "0"; any
            // other count goes through formatNum2W.
            String thumbCount = StringUtils.isEmpty(commentModel.getCommentInfo().getThumbNum()) ? "0" : commentModel.getCommentInfo().getThumbNum();
            if ("0".equals(thumbCount)) {
                helper.setText(R.id.tv_likenum, "");
            } else {
                helper.setText(R.id.tv_likenum, StringUtils.formatNum2W(thumbCount));
            }
            // Only isThumb exactly "1" shows the liked icon; any other value, including null,
            // shows the unliked one.
            if ("1".equals(commentModel.getCommentInfo().getIsThumb())) {
                helper.setBackgroundResource(R.id.iv_like, R.drawable.dianzan_icon);
            } else {
                helper.setBackgroundResource(R.id.iv_like, R.drawable.like_white);
            }
        }


        // Listeners are set again on every bind, so each captures the entity and holder of the
        // position being bound.
        switch (helper.getItemViewType()) {
            case 0:
                // An empty list hides all three avatar slots. Longer lists show the first three
                // likers.
                if (commentModel.getLikes() != null) {
                    if (commentModel.getLikes().size() == 0) {
                        // Unused slots are hidden with setGone; diplayImage makes a slot visible
                        // again when it is filled.
                        helper.setGone(R.id.head1, true);
                        helper.setGone(R.id.head2, true);
                        helper.setGone(R.id.head3, true);
                    } else if (commentModel.getLikes().size() == 1) {
                        //显示用户头像
                        diplayImage(commentModel.getLikes().get(0).getHeadAvatar(), (ImageView) helper.getView(R.id.head1));
                        helper.setGone(R.id.head2, true);
                        helper.setGone(R.id.head3, true);
                    } else if (commentModel.getLikes().size() == 2) {
                        //显示用户头像
                        diplayImage(commentModel.getLikes().get(0).getHeadAvatar(), (ImageView) helper.getView(R.id.head1));
                        diplayImage(commentModel.getLikes().get(1).getHeadAvatar(), (ImageView) helper.getView(R.id.head2));
                        helper.setGone(R.id.head3, true);
                    } else if (commentModel.getLikes().size() >= 3) {
                        //显示用户头像
                        diplayImage(commentModel.getLikes().get(0).getHeadAvatar(), (ImageView) helper.getView(R.id.head1));
                        diplayImage(commentModel.getLikes().get(1).getHeadAvatar(), (ImageView) helper.getView(R.id.head2));
                        diplayImage(commentModel.getLikes().get(2).getHeadAvatar(), (ImageView) helper.getView(R.id.head3));
                    }
                }
                // The button reflects the entity's attention flag: selected with the followed
                // label for "1", and unselected otherwise.
                if ("1".equals(commentModel.getIsAttention())) {
                    helper.getView(R.id.btn_look).setSelected(true);
                    helper.setText(R.id.btn_look, "已关注");
                } else {
                    helper.getView(R.id.btn_look).setSelected(false);
                    helper.setText(R.id.btn_look, "关注");
                }
                helper.getView(R.id.btn_look).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The branch reads the entity flag, which only changes after a request
                        // succeeds, so taps keep choosing the same action until then.
                        if ("1".equals(commentModel.getIsAttention())) {
                            if (commentModel.getUserInfo() != null) {
                                // Without user info no request is sent, but the button still
                                // flips.
                                deleteFocus(commentModel.getUserInfo().getUserId(), commentModel);
                            }
                            helper.getView(R.id.btn_look).setSelected(false);
                            helper.setText(R.id.btn_look, "关注");
                        } else {
                            if (commentModel.getUserInfo() != null) {
                                addFocus(commentModel.getUserInfo().getUserId(), commentModel);
                            }
                            helper.getView(R.id.btn_look).setSelected(true);
                            helper.setText(R.id.btn_look, "已关注");
                        }
                    }
                });
                helper.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Head-row likes are always sent with level "1".
                        delLike(commentModel, helper, "1", source);
                        if (commentModel.getItemType() == 0) {
                            // Posts an ACTION_LIKE payload on the default RxBus so subscribers
                            // elsewhere can react to a like on the head comment.
                            RxBus.getDefault().post(new ActionPayload("ACTION_LIKE", new CommentInfo(1)));
                        }
                    }
                });
                break;

            case 1:
                helper.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Reply rows send level "0" when the comment's own level is "0", and "2"
                        // otherwise, including when comment info is null.
                        if (commentModel.getCommentInfo() != null && "0".equals(commentModel.getCommentInfo().getLevel())) {
                            delLike(commentModel, helper, "0", source);
                        } else {
                            delLike(commentModel, helper, "2", source);
                        }
                        if (commentModel.getItemType() == 0) {
                            RxBus.getDefault().post(new ActionPayload("ACTION_LIKE", new CommentInfo(1)));
                        }
                    }
                });
                break;
        }

    }

    /**
     * Any non-empty isThumb other than "0" counts as liked and triggers an unlike, while "0",
     * empty or null triggers a like. Nothing happens without comment info, which commitLike needs.
     */
    private void delLike(CommentsEntity commentModel, BaseViewHolder helper, String level, String source) {
        if (commentModel.getCommentInfo() != null) {
            if (!"0".equals(commentModel.getCommentInfo().getIsThumb()) && !StringUtils.isEmpty(commentModel.getCommentInfo().getIsThumb())) {
                commitLike(0, commentModel, level, source, helper);
                // Runs right after the request is started rather than in its callback, so the row
                // changes at once; onError reverses it if the request fails.
                changeLikeNum(0, commentModel, helper);
            } else {
                commitLike(1, commentModel, level, source, helper);
                changeLikeNum(1, commentModel, helper);
            }
        }
    }
}
