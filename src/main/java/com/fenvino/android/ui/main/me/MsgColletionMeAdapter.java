/*
 * Binds one collection notice per row: who collected the post, how long ago, the collected post's
 * author, text and cover, and a badge for its type. convert runs for each bound row, and because
 * rows are recycled, the null branches still set blanks and defaults so no value from a previous
 * row remains. Views are looked up by the ids of item_msg_center_like, which the fragment's
 * child-click ids also match.
 */
package com.fenvino.android.ui.main.me;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.ui.weight.RichTextLayout;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class MsgColletionMeAdapter extends MylBaseQuickAdapter<CollectionEntity.CollectionBean, BaseViewHolder> {
    public MsgColletionMeAdapter(List<CollectionEntity.CollectionBean> data) {
        super(R.layout.item_msg_center_like, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, CollectionEntity.CollectionBean item) {
        // The avatar URL is the media gateway base, overridable through the gateway.media.url
        // system property, plus the relative avatar path; R.drawable.head is passed as the default
        // image.
        if (item.getUserInfo() != null) {
            holder.setText(R.id.tv_name, StringUtils.isEmpty(item.getUserInfo().getAccountNickname()) ? "" :
                    item.getUserInfo().getAccountNickname());
            MylHeadImageView headImageView = holder.getView(R.id.head);
            headImageView.setIdentityInfo(item.getUserInfo().getCapacityInfo());
            ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/") + item.getUserInfo().getHeadAvatar(), R.drawable.head, headImageView.getHeadImageView());

        } else {
            holder.setText(R.id.tv_name, "");
            MylHeadImageView headImageView = holder.getView(R.id.head);
            // Clearing identity info keeps a recycled row from showing the previous user's badge.
            headImageView.setIdentityInfo(null);
            ImageLoadUtils.loadCircle(getContext(), R.drawable.head, R.drawable.head, headImageView.getHeadImageView());
        }
        if (item != null) {
            // createTime is parsed as a long and set against the current clock to give a relative
            // time.
            holder.setText(R.id.tv_time, TimeFormatUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(item.getCreateTime())));

        }
        // Every row shows the same action label, "collected your post", and hides the reply text.
        holder.setText(R.id.tv_state, "收藏了你的动态");
        holder.setGone(R.id.tv_repaycontent, true);

        if (item.getDynamicUserInfo() != null) {
            holder.setText(R.id.tv_sub_name, StringUtils.isEmpty(item.getDynamicUserInfo().getAccountNickname()) ? "" :
                    item.getDynamicUserInfo().getAccountNickname());
        } else {
            holder.setText(R.id.tv_sub_name, "");
        }
        RichTextLayout richTextLayout = holder.getView(R.id.tv_sub_content);
        richTextLayout.setTextSize(13);
        richTextLayout.setMaxLines(1);
        // Blank content is set as an empty string, still with the item's links.
        if (StringUtils.isTrimEmpty(item.getResContent())) {
            richTextLayout.setText("", item.getLinks());
        } else {
            richTextLayout.setText(item.getResContent(), item.getLinks());
        }
        // Without a cover the thumbnail falls back to a gray rounded image; with one, the cover
        // width and height go to the loader.
        if (item.getCover() != null) {
            ImageLoadUtils.loadRoundSmall(getContext(), System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/") + item.getCover().getCoverPath(),
                    R.color.devider, holder.getView(R.id.iv_content), 2.5f,
                    item.getCover().getCoverW(), item.getCover().getCoverH());
        } else {
            holder.setImageResource(R.id.iv_content, R.drawable.yuanjiao_3_gray);
        }

        // Video, music and news show the play icon with type-specific art, album shows the disc
        // overlay instead, and image, imageActivity or any other type show neither. For music with
        // audio info and for albums, the sub name shows the singer instead of the post author.
        if ("image".equals(item.getResType()) || "imageActivity".equals(item.getResType())) {
            holder.setVisible(R.id.iv_discow, false);
            holder.setVisible(R.id.iv_play_icon, false);
        } else if ("video".equals(item.getResType())) {
            holder.setVisible(R.id.iv_discow, false);
            holder.setVisible(R.id.iv_play_icon, true);
            holder.setImageResource(R.id.iv_play_icon, R.drawable.play_small);
        } else if ("music".equals(item.getResType())) {
            holder.setVisible(R.id.iv_discow, false);
            holder.setVisible(R.id.iv_play_icon, true);
            holder.setImageResource(R.id.iv_play_icon, R.drawable.mu_music_biaoshi);
            if (item.getAudioInfo() != null) {
                holder.setText(R.id.tv_sub_name, item.getSinger());
            }
        } else if ("news".equals(item.getResType())) {
            holder.setVisible(R.id.iv_discow, false);
            holder.setVisible(R.id.iv_play_icon, true);
            holder.setImageResource(R.id.iv_play_icon, R.drawable.icon_news_biaozhi);
        } else if ("album".equals(item.getResType())) {
            holder.setVisible(R.id.iv_discow, true);
            holder.setVisible(R.id.iv_play_icon, false);
            holder.setText(R.id.tv_sub_name, item.getSinger());
        } else {
            holder.setVisible(R.id.iv_discow, false);
            holder.setVisible(R.id.iv_play_icon, false);
        }
    }
}
