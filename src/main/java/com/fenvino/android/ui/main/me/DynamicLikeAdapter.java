/*
 * Binds one like notification into a list row. The row shows who liked, whether a dynamic or a
 * comment was liked, how long ago, the liked comment's text, and a preview of the liked resource
 * with a badge chosen by resType. Most fields that may be missing fall back to empty text or a
 * default image.
 */
package com.fenvino.android.ui.main.me;

import android.text.Html;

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

public class DynamicLikeAdapter extends MylBaseQuickAdapter<MsgLikeEntity.MsgLikeBean, BaseViewHolder> {

    public DynamicLikeAdapter(List<MsgLikeEntity.MsgLikeBean> data) {
        super(R.layout.item_msg_center_like, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgLikeEntity.MsgLikeBean item) {
        // The else branch clears the name, identity and avatar explicitly, because view holders
        // are reused across items.
        if (item.getThumbUserInfo() != null) {
            helper.setText(R.id.tv_name, StringUtils.isEmpty(item.getThumbUserInfo().getAccountNickname()) ?
                    "" : item.getThumbUserInfo().getAccountNickname());
            MylHeadImageView headImageView = helper.getView(R.id.head);
            headImageView.setIdentityInfo(item.getThumbUserInfo().getCapacityInfo());
            // The avatar path is added to the media base URL (a system property with a built-in
            // default), and R.drawable.head serves as the placeholder.
            ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/") +
                            item.getThumbUserInfo().getHeadAvatar(),
                    R.drawable.head, headImageView.getHeadImageView());
        } else {
            helper.setText(R.id.tv_name,"");
            MylHeadImageView headImageView = helper.getView(R.id.head);
            headImageView.setIdentityInfo(null);
            ImageLoadUtils.loadCircle(getContext(), R.drawable.head,
                    R.drawable.head, headImageView.getHeadImageView());
        }
        // A like without commentInfo is on the dynamic itself; otherwise it is on a comment.
        if (item.getCommentInfo() == null) {
            helper.setText(R.id.tv_state, "赞了这条动态");
        } else {
            helper.setText(R.id.tv_state, "赞了一条评论");
        }

        if (item != null) {
            // Shows the span between now and createTime, which is parsed from its string form.
            helper.setText(R.id.tv_time, TimeFormatUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(item.getCreateTime())));
        }

        if (item.getCommentInfo() != null) {
            // Passing false makes the reply line visible; it is hidden at the end when there is no
            // comment.
            helper.setGone(R.id.tv_repaycontent, false);
            // Level "1" is rendered as the author and content. Other levels are rendered as
            // author, the reply word, the recipient and then the content.
            if ("1".equals(item.getCommentInfo().getLevel())) {
                String fromName;
                if (item.getCommentInfo().getFromUserInfo() == null || StringUtils.isEmpty(item.getCommentInfo().getFromUserInfo().getAccountNickname())) {
                    fromName = "";
                } else {
                    fromName = item.getCommentInfo().getFromUserInfo().getAccountNickname();
                }
                String content = StringUtils.isEmpty(item.getCommentInfo().getContent()) ? "" : item.getCommentInfo().getContent();

                // Status "1" builds plain text and passes the index just after the full-width
                // colon, plus the full length. With fromName "Ann", the text is "Ann：  hi  " and
                // the index is 3 + 1 = 4.
                if ("1".equals(item.getCommentInfo().getStatus())) {
                    StringBuilder builder = new StringBuilder(fromName);
                    builder.append("：");
                    builder.append("  ");
                    builder.append(content);
                    builder.append("  ");
                    helper.setText(R.id.tv_repaycontent, StringUtils.addTextBg4Commnet
                            (builder.toString(), fromName.length() + 1, builder.toString().length()));
                } else {
                    // Other statuses draw the name in grey through HTML. Names and content are
                    // escaped, so their characters are shown instead of being read as markup.
                    helper.setText(R.id.tv_repaycontent, Html.fromHtml(
                            "<font color='#B9B9B9'>"
                                    + Html.escapeHtml(fromName)
                                    + "："
                                    + "</font>"
                                    + Html.escapeHtml(content)));
                }

            } else {
                String fromName;
                if (item.getCommentInfo().getFromUserInfo() == null || StringUtils.isEmpty(item.getCommentInfo().getFromUserInfo().getAccountNickname())) {
                    fromName = "";
                } else {
                    fromName = item.getCommentInfo().getFromUserInfo().getAccountNickname();
                }
                String toName;
                if (item.getCommentInfo().getToUserInfo() == null || StringUtils.isEmpty(item.getCommentInfo().getToUserInfo().getAccountNickname())) {
                    toName = "";
                } else {
                    toName = item.getCommentInfo().getToUserInfo().getAccountNickname();
                }
                String content = StringUtils.isEmpty(item.getCommentInfo().getContent()) ? "" : item.getCommentInfo().getContent();

                if ("1".equals(item.getCommentInfo().getStatus())) {
                    StringBuilder builder = new StringBuilder(fromName);
                    builder.append("回复");
                    builder.append(toName);
                    builder.append("：");
                    builder.append("  ");
                    builder.append(content);
                    builder.append("  ");
                    // The index skips fromName, the two-character reply word, toName and the
                    // colon. For "Ann" and "Bo" it is 3 + 2 + 2 + 1 = 8.
                    helper.setText(R.id.tv_repaycontent, StringUtils.addTextBg4Commnet
                            (builder.toString(), fromName.length() + 2 + toName.length() + 1, builder.toString().length()));
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append("<font color='#B9B9B9'>");
                    // Here the reply word and the names depend on whether the user info objects
                    // exist, not on whether their nicknames are empty.
                    if (item.getCommentInfo().getFromUserInfo() != null)
                        builder.append(Html.escapeHtml(fromName)).append("回复");
                    if (item.getCommentInfo().getToUserInfo() != null)
                        builder.append(Html.escapeHtml(toName));
                    builder.append("：")
                            .append("</font>")
                            .append(Html.escapeHtml(content));
                    helper.setText(R.id.tv_repaycontent, Html
                            .fromHtml(builder.toString()));
                }

            }
        } else {
            helper.setGone(R.id.tv_repaycontent, true);
        }
        if (item.getDynamicUserInfo() != null) {
            helper.setText(R.id.tv_sub_name,
                    !StringUtils.isEmpty(item.getDynamicUserInfo().getAccountNickname()) ?
                            item.getDynamicUserInfo().getAccountNickname() : "");
        } else {
            // A missing dynamic owner shows a single space rather than an empty string.
            helper.setText(R.id.tv_sub_name, " ");
        }
        // The preview is limited to one line at size 13, and shows a space when there is no
        // content.
        RichTextLayout test = helper.getView(R.id.tv_sub_content);
        test.setTextSize(13);
        test.setMaxLines(1);
        test.setText(!StringUtils.isEmpty(item.getResContent()) ? item.getResContent() : " ",
                item.getLinks());
        // Covers load with rounded corners of radius 2.5, sized by the cover's own width and
        // height. Without a cover, a grey placeholder is set.
        if (item.getCover() != null) {
            ImageLoadUtils.loadRoundSmall(getContext(), System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/") +
                            item.getCover().getCoverUrl(),
                    R.color.devider, helper.getView(R.id.iv_content)
                    , 2.5f, item.getCover().getCoverW(), item.getCover().getCoverH());
        } else {
            helper.setImageResource(R.id.iv_content, R.drawable.yuanjiao_3_gray);
        }

        // iv_play_icon carries the badge for video, music and news rows, while iv_discow shows
        // only for albums. Music and album rows replace the sub name with the singer when that
        // info exists.
        if ("image".equals(item.getResType()) || "imageActivity".equals(item.getResType())) {
            helper.setVisible(R.id.iv_play_icon, false);
            helper.setVisible(R.id.iv_discow, false);
        } else if ("video".equals(item.getResType())) {
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, true);
            helper.setImageResource(R.id.iv_play_icon, R.drawable.play_small);
        } else if ("music".equals(item.getResType())) {
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, true);
            helper.setImageResource(R.id.iv_play_icon, R.drawable.mu_music_biaoshi);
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
            if (item.getAlbumInfo() != null) {
                helper.setText(R.id.tv_sub_name, item.getAlbumInfo().getSinger());
            }
        }
    }

}
