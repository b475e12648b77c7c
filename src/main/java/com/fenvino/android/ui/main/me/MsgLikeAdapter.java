/*
 * Binds one received-like record to a list row: who liked, when, whether a post or a comment was
 * liked, the liked comment's text, and a preview of the liked resource with a type icon. All work
 * happens in convert, which reads only the bean and static helpers. Each branch sets every view it
 * touches, because the RecyclerView reuses row views, and a reused row would otherwise keep
 * another record's name, avatar, text or icon.
 */
package com.fenvino.android.ui.main.me;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.ui.weight.RichTextLayout;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

/**
 * The row layout is fixed to item_msg_center_like. The fragment passes its own likeList here, so
 * it mutates that list and then notifies the adapter.
 */
public class MsgLikeAdapter extends MylBaseQuickAdapter<MsgLikeEntity.MsgLikeBean, BaseViewHolder> {
    public MsgLikeAdapter(List<MsgLikeEntity.MsgLikeBean> data) {
        super(R.layout.item_msg_center_like, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgLikeEntity.MsgLikeBean item) {
        // Without liker info, the row shows a blank name, clears the identity badge and loads the
        // default head drawable as both source and placeholder.
        if (item.getThumbUserInfo() != null) {
            helper.setText(R.id.tv_name, StringUtils.isEmpty(item.getThumbUserInfo().getAccountNickname()) ? "" : item.getThumbUserInfo().getAccountNickname());
            MylHeadImageView headImageView = helper.getView(R.id.head);
            headImageView.setIdentityInfo(item.getThumbUserInfo().getCapacityInfo());
            // Builds the avatar URL from the media base read from the gateway.media.url system
            // property, with a built-in fallback, followed by the relative headAvatar path.
            ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.media-cdn.example/v1/AUTH_ACCOUNT_ID_PLACEHOLDER/") + item.getThumbUserInfo().getHeadAvatar(), R.drawable.head, headImageView.getHeadImageView());
        } else {
            helper.setText(R.id.tv_name, "");
            MylHeadImageView headImageView = helper.getView(R.id.head);
            headImageView.setIdentityInfo(null);
            ImageLoadUtils.loadCircle(getContext(), R.drawable.head, R.drawable.head, headImageView.getHeadImageView());
        }
        if (item != null) {
            // Shows the relative time from now back to createTime, which StringUtils.parseLong
            // parses from a string.
            helper.setText(R.id.tv_time, TimeFormatUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(item.getCreateTime())));
        }
        // The status label depends only on commentInfo: null means the post itself was liked, and
        // non-null means a comment was.
        if (item.getCommentInfo() == null) helper.setText(R.id.tv_state, "赞了你的动态");
        else helper.setText(R.id.tv_state, "赞了你的评论");
        // The comment preview shows only for comment likes. Otherwise it is hidden, so a reused
        // row does not keep old text.
        if (item.getCommentInfo() != null) {
            helper.setGone(R.id.tv_repaycontent, false);
            // Level "1" renders the sender's name, a colon and the content. Any other level is
            // treated as a reply, which puts the reply word and the target's name between the
            // sender and the colon.
            if ("1".equals(item.getCommentInfo().getLevel())) {//原评论
                String fromName = "";
                String content = "";
                if ((item.getCommentInfo().getFromUserInfo() != null && !StringUtils.isEmpty(item.getCommentInfo().getFromUserInfo().getAccountNickname()))) {
                    fromName = item.getCommentInfo().getFromUserInfo().getAccountNickname();
                }
                if (!StringUtils.isEmpty(item.getCommentInfo().getContent())) {
                    content = item.getCommentInfo().getContent();
                }
                // Status "1" styles the text with addTextBg4Commnet over the range from the end of
                // the name prefix to the end of the string. Other statuses turn the prefix gray
                // through HTML. For example, sender "Ann" and content "hi" give the prefix "Ann："
                // (length 4) and the full text "Ann：  hi  " (length 10), so 4 and 10 are passed.
                if ("1".equals(item.getCommentInfo().getStatus())) {
                    StringBuilder sbFinal = new StringBuilder(fromName);
                    sbFinal.append("：");
                    StringBuilder sb = new StringBuilder(sbFinal.toString());
                    sb.append("  ").append(content).append("  ");
                    helper.setText(R.id.tv_repaycontent, StringUtils.addTextBg4Commnet(sb.toString(), sbFinal.toString().length(), sb.toString().length()));
                } else {
                    String text = "<font color='#B9B9B9'>" + TextUtils.htmlEncode(fromName) + "\uFF1A" + "</font>" + TextUtils.htmlEncode(content);
                    helper.setText(R.id.tv_repaycontent, Html.fromHtml(text));
                }
            } else {//回复评论
                String fromName = "";
                String toName = "";
                String content = "";
                if (item.getCommentInfo().getFromUserInfo() != null && !StringUtils.isEmpty(item.getCommentInfo().getFromUserInfo().getAccountNickname())) {
                    fromName = item.getCommentInfo().getFromUserInfo().getAccountNickname();
                }
                if (item.getCommentInfo().getToUserInfo() != null && !StringUtils.isEmpty(item.getCommentInfo().getToUserInfo().getAccountNickname())) {
                    toName = item.getCommentInfo().getToUserInfo().getAccountNickname();
                }
                if (!StringUtils.isEmpty(item.getCommentInfo().getContent()))
                    content = item.getCommentInfo().getContent();
                // Uses the same two renderings as the original-comment branch. For example, sender
                // "Ann", target "Bo" and content "ok" give the prefix "Ann回复Bo：" (length 8) and a
                // full text of length 14.
                if ("1".equals(item.getCommentInfo().getStatus())) {
                    StringBuilder sbFinal = new StringBuilder(fromName);
                    sbFinal.append("回复");
                    sbFinal.append(toName);
                    sbFinal.append("：");
                    StringBuilder sb = new StringBuilder(sbFinal.toString());
                    sb.append("  ").append(content).append("  ");
                    helper.setText(R.id.tv_repaycontent, StringUtils.addTextBg4Commnet(sb.toString(), sbFinal.toString().length(), sb.toString().length()));
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("<font color='#B9B9B9'>");
                    // Here the sender and its reply word are added only when fromUserInfo exists,
                    // and the target name only when toUserInfo exists. A missing sender therefore
                    // drops the connector as well.
                    if (item.getCommentInfo().getFromUserInfo() != null) {
                        sb.append(TextUtils.htmlEncode(fromName)).append("回复");
                    }
                    if (item.getCommentInfo().getToUserInfo() != null) {
                        sb.append(TextUtils.htmlEncode(toName));
                    }
                    String text = sb.append("：").append("</font>").append(TextUtils.htmlEncode(content)).toString();
                    helper.setText(R.id.tv_repaycontent, Html.fromHtml(text));
                }
            }
        } else {
            helper.setGone(R.id.tv_repaycontent, true);
        }
        // The sub name defaults to the post author's nickname. The music and album branches below
        // run later and may replace it with the singer.
        if (item.getDynamicUserInfo() != null) {
            helper.setText(R.id.tv_sub_name, StringUtils.isEmpty(item.getDynamicUserInfo().getAccountNickname()) ? "" : item.getDynamicUserInfo().getAccountNickname());
        } else {
            helper.setText(R.id.tv_sub_name, "");
        }
        RichTextLayout subContent = helper.getView(R.id.tv_sub_content);
        subContent.setTextSize(13);
        subContent.setMaxLines(1);
        // Blank or whitespace-only content is passed as an empty string, but the links are still
        // handed to the layout.
        if (StringUtils.isTrimEmpty(item.getResContent())) {
            subContent.setText("", item.getLinks());
        } else subContent.setText(item.getResContent(), item.getLinks());
        // The cover uses the same media base URL plus coverUrl, rounded with radius 2.5 and sized
        // from the cover's width and height. Without a cover, the gray rounded drawable is set so
        // no earlier image remains.
        if (item.getCover() != null) {
            ImageLoadUtils.loadRoundSmall(getContext(), System.getProperty("gateway.media.url", "https://img.media-cdn.example/v1/AUTH_ACCOUNT_ID_PLACEHOLDER/") + item.getCover().getCoverUrl(), R.color.devider, (ImageView) helper.getView(R.id.iv_content), 2.5f, item.getCover().getCoverW(), item.getCover().getCoverH());
        } else
            helper.setImageResource(R.id.iv_content, R.drawable.yuanjiao_3_gray);
        // Icons follow resType. Video, music and news show iv_play_icon with their own drawable,
        // album shows iv_discow, and the image types and any other type show neither.
        if ("image".equals(item.getResType()) || ("imageActivity").equals(item.getResType())) {
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, false);
        } else if ("video".equals(item.getResType())) {
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, true);
            helper.setImageResource(R.id.iv_play_icon, R.drawable.play_small);
        } else if ("music".equals(item.getResType())) {
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, true);
            helper.setImageResource(R.id.iv_play_icon, R.drawable.mu_music_biaoshi);
            // The singer replaces the author name only when musicInfo is present. Otherwise the
            // name set above stays.
            if (item.getMusicInfo() != null) {
                helper.setText(R.id.tv_sub_name, item.getMusicInfo().getSinger());
            }
        } else if ("news".equals(item.getResType())) {
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, true);
            helper.setImageResource(R.id.iv_play_icon, R.drawable.icon_news_biaozhi);
        } else if ("album".equals(item.getResType())) {
            helper.setVisible(R.id.iv_discow, true);
            helper.setVisible(R.id.iv_play_icon, false);
            // Likewise, an album row keeps the author name when albumInfo is null.
            if (item.getAlbumInfo() != null) {
                helper.setText(R.id.tv_sub_name, item.getAlbumInfo().getSinger());
            }
        } else {
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, false);
        }
    }
}
