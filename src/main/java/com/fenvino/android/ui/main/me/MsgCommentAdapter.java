/*
 * Binds each comment-notification row: who commented, when, the comment text, and a preview of the
 * commented post made of its author, one line of text, a cover image and a type icon. convert
 * picks the text layout from whether the item carries a reply target. A reply to one of the user's
 * comments fills both tv_repaycontent (the earlier comment) and tv_content (the reply), while a
 * comment on the user's post hides tv_repaycontent. Text with status "1" is padded with two spaces
 * on each side and passed to StringUtils.addTextBg4Commnet with a character range; other text is
 * set plain. Media URLs are the gateway.media.url system property, or its built-in default,
 * followed by a relative path.
 */
package com.fenvino.android.ui.main.me;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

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

public class MsgCommentAdapter extends MylBaseQuickAdapter<MsgCommentsEntity.MsgCommentsBean, BaseViewHolder> {

    /**
     * The given list becomes the adapter's data, and each row is inflated from
     * item_msg_center_comment.
     */
    public MsgCommentAdapter(List<MsgCommentsEntity.MsgCommentsBean> comments) {
        super(R.layout.item_msg_center_comment, comments);

    }


    /**
     * Does nothing when info is null, so the name and avatar views keep what they showed before.
     * Otherwise a missing nickname becomes an empty name, and the avatar is loaded as a circle
     * from the media prefix plus getHeadAvatar(), with R.drawable.head as placeholder.
     */
    private void nameAndHeader(BaseViewHolder helper, MsgCommentsEntity.UserInfo info) {
        if (info == null) return;
        helper.setText(R.id.tv_name, StringUtils.isEmpty(info.getAccountNickname()) ? "" : info.getAccountNickname());
        MylHeadImageView headImageView = helper.getView(R.id.head);
        headImageView.setIdentityInfo(info.getCapacityInfo());
        ImageLoadUtils.loadCircle(getContext(),System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_YOUR_ACCOUNT_ID/") + info.getHeadAvatar(), R.drawable.head, headImageView.getHeadImageView());

    }


    @Override
    protected void convert(BaseViewHolder helper, MsgCommentsEntity.MsgCommentsBean item) {

        // A non-null reply target selects the reply layout; otherwise the row is treated as a
        // comment on the user's post.
        MsgCommentsEntity.CommentInfo replayCommentInfo = item.getReplayCommentInfo();

        if (replayCommentInfo != null) {//回复我的评论

            // Passing false makes tv_repaycontent visible again, which matters because the other
            // branch hides it and rows are reused.
            helper.setGone(R.id.tv_repaycontent, false);

            // The full-width colon is appended even when the nickname is missing, so an unnamed
            // author shows as just the colon.
            String whoFirst = (item.getReplayCommentInfo().getUserInfo() == null || StringUtils.isEmpty(item.getReplayCommentInfo().getUserInfo().getAccountNickname()) ? "" : item.getReplayCommentInfo().getUserInfo().getAccountNickname()) + "：";
            String contentFirst = StringUtils.isEmpty(item.getReplayCommentInfo().getContent()) ? "" : item.getReplayCommentInfo().getContent();

            if ("1".equals(item.getReplayCommentInfo().getStatus())) {

                StringBuilder commentBuild = new StringBuilder(whoFirst);
                commentBuild.append("  ")
                        .append(contentFirst)
                        .append("  ");

                // The range starts after the name and colon and ends at the full padded length.
                // Example: nickname "Amy" and content "hi" give whoFirst "Amy：" (4 chars) and
                // "Amy：  hi  " (10 chars), so the range is 4 to 10.
                helper.setText(R.id.tv_repaycontent, StringUtils.addTextBg4Commnet(commentBuild.toString(), whoFirst.length(), commentBuild.toString().length()));

            } else {

                helper.setText(R.id.tv_repaycontent, whoFirst + contentFirst);
            }
            helper.setText(R.id.tv_state, "回复了你的评论");

            if (item.getCommentInfo() != null) {

                // Author name, avatar and relative time come from the new reply (getCommentInfo),
                // not from the comment being replied to.
                if (item.getCommentInfo().getUserInfo() != null)
                    nameAndHeader(helper, item.getCommentInfo().getUserInfo());
                helper.setText(R.id.tv_time, TimeFormatUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(item.getCommentInfo().getCreateTime())));
                String contentSecond = StringUtils.isEmpty(item.getCommentInfo().getContent()) ? "" : item.getCommentInfo().getContent();

                String whoSecond = "";

                if (item.getCommentInfo().getToUserInfo() != null && !StringUtils.isEmpty(item.getCommentInfo().getToUserInfo().getAccountNickname())) {
                    whoSecond = item.getCommentInfo().getToUserInfo().getAccountNickname();
                }

                if ("1".equals(item.getCommentInfo().getStatus())) {

                    // The prefix is "回复" (reply), the target's nickname and a full-width colon,
                    // kept in its own builder so its length marks where the range starts.
                    StringBuilder who = new StringBuilder("回复");
                    who.append(whoSecond)
                            .append("：");

                    StringBuilder commentBuild = new StringBuilder(who);
                    commentBuild.append("  ")
                            .append(contentSecond)
                            .append("  ");

                    // Example: whoSecond "Bob" gives who "回复Bob：" (6 chars), and content "ok"
                    // gives "回复Bob：  ok  " (12 chars), so the range is 6 to 12; this overload also
                    // takes a trailing true.
                    helper.setText(R.id.tv_content,
                            StringUtils.addTextBg4Commnet(commentBuild.toString(),
                                    who.toString().length(),
                                    commentBuild.toString().length(),
                                    true));
                } else {
                    // htmlEncode escapes the nickname and content so any markup in them shows as
                    // text inside the gray-prefixed HTML instead of being parsed.
                    helper.setText(R.id.tv_content, Html.fromHtml("<font color='#B9B9B9'>回复" + TextUtils.htmlEncode(whoSecond) + "：</font>" + TextUtils.htmlEncode(contentSecond)));
                }
            }

        } else {//评论我的动态

            if (item.getCommentInfo() != null) {
                nameAndHeader(helper, item.getCommentInfo().getUserInfo());
                helper.setText(R.id.tv_time, TimeFormatUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(item.getCommentInfo().getCreateTime())));
                // Only level "1" sets tv_state and tv_content; tv_repaycontent is hidden. Other
                // levels clear state and content.
                if ("1".equals(item.getCommentInfo().getLevel())) {//是评论
                    helper.setText(R.id.tv_state, "评论了你的动态");

                    helper.setGone(R.id.tv_repaycontent, true);
                    String contentSecond = StringUtils.isEmpty(item.getCommentInfo().getContent()) ? "" : item.getCommentInfo().getContent();

                    if ("1".equals(item.getCommentInfo().getStatus())) {
                        // There is no name here, so the range starts at 0. Example: content "hi"
                        // gives "  hi  " and a range of 0 to 6.
                        StringBuilder commentBuild = new StringBuilder("  ");
                        commentBuild.append(contentSecond)
                                .append("  ");

                        helper.setText(R.id.tv_content,
                                StringUtils.addTextBg4Commnet(commentBuild.toString(),
                                        0,
                                        commentBuild.toString().length()));
                    } else {
                        helper.setText(R.id.tv_content, contentSecond);
                    }
                } else {
                    helper.setText(R.id.tv_state, "");
                    helper.setGone(R.id.tv_repaycontent, true);
                    helper.setText(R.id.tv_content, "");
                }
            }
        }
        // Every row goes through this preview block, and the RichTextLayout is set to size 13 and
        // one line each time.
        if (item.getDynamicInfo() != null) {
            helper.setText(R.id.tv_sub_name, !StringUtils.isEmpty(item.getDynamicInfo().getAccountNickname()) ? item.getDynamicInfo().getAccountNickname() : "");
            RichTextLayout textLayout = helper.getView(R.id.tv_sub_content);
            textLayout.setTextSize(13);
            textLayout.setMaxLines(1);
            textLayout.setText(item.getDynamicInfo().getContent(), item.getDynamicInfo().getLinks());
        } else {

            // With no post info the preview name and text are cleared, so a reused row does not
            // keep the previous item's values.
            helper.setText(R.id.tv_sub_name, "");
            RichTextLayout textLayout = helper.getView(R.id.tv_sub_content);
            textLayout.setTextSize(13);
            textLayout.setMaxLines(1);
            textLayout.setText("", null);
        }

        // The cover is drawn with corner radius 2.5 and the cover's own width and height.
        // R.drawable.yuanjiao_3_gray serves as both the loading placeholder and the fallback when
        // there is no cover.
        if (item.getCover() != null) {
            ImageLoadUtils.loadRoundSmall(getContext(),
                    System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_YOUR_ACCOUNT_ID/") + item.getCover().getCoverPath(),
                    R.drawable.yuanjiao_3_gray,
                    (ImageView) helper.getView(R.id.iv_content),
                     2.5f,
                    item.getCover().getCoverW(),
                    item.getCover().getCoverH()
            );
        } else {
            helper.setImageResource(R.id.iv_content, R.drawable.yuanjiao_3_gray);
        }

        // This block must run after the tv_sub_name assignment above, because music and album
        // replace it with the singer. iv_discow is shown only for album. Unknown types show
        // neither icon.
        if ("image".equals(item.getResType()) || "imageActivity".equals(item.getResType())) {//图片
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, false);
        } else if ("video".equals(item.getResType())) {//视屏
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, true);
            helper.setImageResource(R.id.iv_play_icon, R.drawable.play_small);

        } else if ("music".equals(item.getResType())) {//音乐
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, true);
            helper.setImageResource(R.id.iv_play_icon, R.drawable.mu_music_biaoshi);

            // Music with no music info keeps the post author's nickname set above.
            if (item.getMusicInfo() != null) {
                helper.setText(R.id.tv_sub_name, item.getMusicInfo().getSinger());
            }

        } else if ("news".equals(item.getResType())) {//文章
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, true);

            helper.setImageResource(R.id.iv_play_icon, R.drawable.icon_news_biaozhi);

        } else if ("album".equals(item.getResType())) {//专辑
            helper.setVisible(R.id.iv_discow, true);
            helper.setVisible(R.id.iv_play_icon, false);
            if (item.getAlbumInfo() != null) {
                helper.setText(R.id.tv_sub_name, item.getAlbumInfo().getSinger());
            }
        } else {
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, false);
        }

    }
}
