/*
 * Binds each comment-history record to a list row: who wrote it, when, what it said, and a preview
 * of the post it belongs to. convert picks between two layouts depending on whether a replied-to
 * comment is present: with one, the row shows the quoted original and a reply line; without one,
 * only top-level comments show text. Either way it then fills the post preview, the cover image
 * and a type badge, writing placeholder values on several empty paths so recycled rows do not show
 * another record's data. nameAndHeader is shared by both layouts for the author's name and avatar.
 */
package com.fenvino.android.ui.main.me;

import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.ui.weight.RichTextLayout;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class DynamicCommentAdapter extends MylBaseQuickAdapter<MsgCommentsEntity.MsgCommentsBean,BaseViewHolder> {
    public DynamicCommentAdapter(List<MsgCommentsEntity.MsgCommentsBean> data) {
        super(R.layout.item_msg_center_comment,data);

    }

    /**
     * A null user returns without touching the name or avatar views; a blank nickname shows an
     * empty name.
     */
    private void nameAndHeader(BaseViewHolder helper,  MsgCommentsEntity.UserInfo userinfo)
    {
        if (userinfo == null) return;
        helper.setText(R.id.tv_name, StringUtils.isEmpty(userinfo.getAccountNickname())? "":userinfo.getAccountNickname());
        MylHeadImageView headImageView = helper.getView(R.id.head);
        // Identity info goes to the custom head view before the avatar loads into its inner image
        // view.
        headImageView.setIdentityInfo(userinfo.getCapacityInfo());
        // The avatar URL is the gateway.media.url system property, or a built-in base when it is
        // unset, followed by the avatar path; R.drawable.head is the fallback image.
        ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + userinfo.getHeadAvatar(),
                R.drawable.head, headImageView.getHeadImageView());
    }
    @Override
    protected void convert(BaseViewHolder helper, MsgCommentsEntity.MsgCommentsBean item) {
        if (item.getReplayCommentInfo() != null)
        {
            // setGone with false makes the quoted-comment line visible for reply rows; the
            // non-reply path hides it again.
            helper.setGone(R.id.tv_repaycontent, false);
            // A missing user info on the replied-to comment shows an empty name.
            String repaycontent = item.getReplayCommentInfo().getUserInfo() == null || StringUtils.isEmpty(item.getReplayCommentInfo().getUserInfo().getAccountNickname())? "":item.getReplayCommentInfo().getUserInfo().getAccountNickname();
            // The full-width colon ends the prefix, and the prefix length below marks where the
            // highlighted part starts.
            repaycontent += "：";
            String  data = StringUtils.isEmpty(item.getReplayCommentInfo().getContent())? "":item.getReplayCommentInfo().getContent();
            if ("1".equals(item.getReplayCommentInfo().getStatus()))
            {
                StringBuilder builder = new StringBuilder(repaycontent);
                builder.append("  ");
                builder.append(data);
                builder.append("  ");
                // For status "1" the content is padded with two spaces on each side, and the span
                // runs from the end of the prefix to the end of the text; for a nickname Amy the
                // text is "Amy：  hi  " and the span covers 4 to 10.
                SpannableString spannableString = StringUtils.addTextBg4Commnet(builder.toString(), repaycontent.length(), builder.toString().length());
                helper.setText(R.id.tv_repaycontent, spannableString);
            }else {
                StringBuilder builder = new StringBuilder(repaycontent);
                builder.append(data);
                helper.setText(R.id.tv_repaycontent,builder.toString());
            }
            helper.setText(R.id.tv_state, "回复评论");
            // With no comment info, the name, time and content views are left as they are.
            if (item.getCommentInfo() != null)
            {
                if (item.getCommentInfo().getUserInfo() != null)
                {
                    nameAndHeader(helper,item.getCommentInfo().getUserInfo());
                }
                // Time is shown as a span between now and createTime, which is parsed from a
                // string.
                helper.setText(R.id.tv_time, TimeFormatUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(item.getCommentInfo().getCreateTime())));
                String  content = StringUtils.isEmpty(item.getCommentInfo().getContent())? "":item.getCommentInfo().getContent();
                // Empty name when the target user or its nickname is missing.
                String replayName = item.getCommentInfo().getToUserInfo() != null && !StringUtils.isEmpty(item.getCommentInfo().getToUserInfo().getAccountNickname())? item.getCommentInfo().getToUserInfo().getAccountNickname():"";
                if ("1".equals(item.getCommentInfo().getStatus()))
                {
                    StringBuilder builder = new StringBuilder("回复");
                    builder.append(replayName);
                    builder.append("：");
                    // builder keeps only the prefix so its length gives the span start; with
                    // target name Bo the prefix "回复Bo：" is five characters, the full text "回复Bo：
                    // ok  " is eleven, and the span covers 5 to 11.
                    StringBuilder builder1 = new StringBuilder(builder);
                    builder1.append("  ");
                    builder1.append(content);
                    builder1.append("  ");
                    SpannableString spannableString = StringUtils.addTextBg4Commnet(builder1.toString(), builder.toString().length(), builder1.toString().length(),true);
                    helper.setText(R.id.tv_content, spannableString);
                }else {
                    // user text is escaped so it is shown literally inside the HTML markup
                    helper.setText(R.id.tv_content,  Html.fromHtml("<font color='#B9B9B9'>回复" + TextUtils.htmlEncode(replayName) + "：</font>" +  TextUtils.htmlEncode(content)));
                }
            }
        }else {
            // Without a reply, only level "1" comments set state and content; tv_repaycontent is
            // hidden. Other levels clear state and content.
            if (item.getCommentInfo() != null)
            {
                // No null check is needed here, since nameAndHeader returns early on a null user.
                nameAndHeader(helper,item.getCommentInfo().getUserInfo());
                helper.setText(R.id.tv_time, TimeFormatUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(item.getCommentInfo().getCreateTime())));
                if ("1".equals(item.getCommentInfo().getLevel()))//主评论
                {
                    helper.setText(R.id.tv_state, "发表评论");
                    helper.setGone(R.id.tv_repaycontent, true);
                    String  content = StringUtils.isEmpty(item.getCommentInfo().getContent())? "":item.getCommentInfo().getContent();
                    if ("1".equals(item.getCommentInfo().getStatus()))
                    {
                        StringBuilder builder = new StringBuilder("  ");
                        builder.append(content);
                        builder.append("  ");
                        // The whole padded string is highlighted: content "hi" becomes "  hi  ",
                        // giving a span of 0 to 6.
                        SpannableString spannableString = StringUtils.addTextBg4Commnet(builder.toString(), 0 , builder.toString().length());
                        helper.setText(R.id.tv_content, spannableString);
                    }else {
                         helper.setText(R.id.tv_content, content);
                    }
                }else {
                    helper.setText(R.id.tv_state, "");
                    helper.setGone(R.id.tv_repaycontent, true);
                    helper.setText(R.id.tv_content, "");
                }
            }
        }
        // Post author and a one-line rich text preview at size 13; the else branch writes empty
        // values so the row does not keep a previous record's preview.
        if (item.getDynamicInfo() != null)
        {
            helper.setText(R.id.tv_sub_name, !StringUtils.isEmpty(item.getDynamicInfo().getAccountNickname())? item.getDynamicInfo().getAccountNickname():"");
            RichTextLayout tv_sub_content = helper.getView(R.id.tv_sub_content);
            tv_sub_content.setTextSize(13);
            tv_sub_content.setMaxLines(1);
            tv_sub_content.setText(item.getDynamicInfo().getContent(), item.getDynamicInfo().getLinks());
        }else {
            helper.setText(R.id.tv_sub_name, "");
            RichTextLayout tv_sub_content = helper.getView(R.id.tv_sub_content);
            tv_sub_content.setTextSize(13);
            tv_sub_content.setMaxLines(1);
            tv_sub_content.setText("", null);
        }
        if (item.getCover() != null)
        {
            // The cover URL uses the same media prefix as avatars; a corner radius of 2.5 and the
            // stored cover width and height go to the loader, with the gray rounded drawable as
            // placeholder.
            ImageLoadUtils.loadRoundSmall(getContext(), System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + item.getCover().getCoverPath(),
                    R.drawable.yuanjiao_3_gray,  helper.getView(R.id.iv_content), 2.5f,item.getCover().getCoverW(), item.getCover().getCoverH());
        }else {
            // Without a cover, the placeholder drawable fills the image slot directly.
            helper.setImageResource(R.id.iv_content, R.drawable.yuanjiao_3_gray);
        }

        // The resource type picks the badge: image kinds hide both overlays, video, music and news
        // show the play icon with different drawables, and album shows only iv_discow; any other
        // type sets neither view.
        if ("image".equals(item.getResType()) || "imageActivity".equals(item.getResType()))
        {
            helper.setVisible(R.id.iv_discow,false);
            helper.setVisible(R.id.iv_play_icon,false);
        }
         else if ("video".equals(item.getResType()))
        {
            helper.setVisible(R.id.iv_discow,false);
            helper.setVisible(R.id.iv_play_icon,true);
            helper.setImageResource(R.id.iv_play_icon,R.drawable.play_small);
        }
        else if ("music".equals(item.getResType()))
        {
            helper.setVisible(R.id.iv_discow,false);
            helper.setVisible(R.id.iv_play_icon,true);
            helper.setImageResource(R.id.iv_play_icon,R.drawable.mu_music_biaoshi);
            if (item.getMusicInfo() != null)
            {
                // Replaces the post author set above with the singer when music info exists.
                helper.setText(R.id.tv_sub_name, item.getMusicInfo().getSinger());
            }
        }
        else if ("news".equals(item.getResType()))
        {
            helper.setVisible(R.id.iv_discow,false);
            helper.setVisible(R.id.iv_play_icon,true);
            helper.setImageResource(R.id.iv_play_icon,R.drawable.icon_news_biaozhi);

        }
        else if ("album".equals(item.getResType())) //专辑
        {
            helper.setVisible(R.id.iv_discow,true);
            helper.setVisible(R.id.iv_play_icon,false);

            // Same override as music: the album's singer replaces the post author when album info
            // exists.
            if (item.getAlbumInfo() != null)
            {
                helper.setText(R.id.tv_sub_name, item.getAlbumInfo().getSinger());
            }
        }
    }
}
