/*
 * Binds one mention entry to a row of item_msg_center_like. The row shows the mentioning user's
 * name and avatar, a relative time, the owner name of the mentioned content, one line of text, a
 * thumbnail and a badge chosen by resource type. Image URLs are built from the gateway.media.url
 * system property, falling back to a built-in prefix, with the item's stored path appended.
 */
package com.fenvino.android.ui.main.me;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.AtMeEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.ui.weight.RichTextLayout;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class MsgAtMeAdapter extends MylBaseQuickAdapter<AtMeEntity.AtMeBean, BaseViewHolder> {

    public MsgAtMeAdapter(List<AtMeEntity.AtMeBean> data) {
        super(R.layout.item_msg_center_like, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AtMeEntity.AtMeBean item) {
        MsgCommentsEntity.UserInfo userinfo = item.getUserInfo();

        // Without user info the row is reset to a blank name, no identity badge and the default
        // head drawable. A recycled row therefore keeps none of these from its earlier item.
        if (userinfo != null) {
            helper.setText(R.id.tv_name, StringUtils.isEmpty(item.getUserInfo().getAccountNickname()) ? "" : item.getUserInfo().getAccountNickname());
            MylHeadImageView head = helper.getView(R.id.head);
            head.setIdentityInfo(item.getUserInfo().getCapacityInfo());
            ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + item.getUserInfo().getHeadAvatar(), R.drawable.head, head.getHeadImageView());
        } else {
            helper.setText(R.id.tv_name, "");
            MylHeadImageView head = helper.getView(R.id.head);
            head.setIdentityInfo(null);
            ImageLoadUtils.loadCircle(getContext(), R.drawable.head, R.drawable.head, head.getHeadImageView());
        }


        if (item != null) {
            // Shown as the span between the parsed atTime and the current time.
            helper.setText(R.id.tv_time, TimeFormatUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(item.getAtTime())));
        }

        // State and reply views are hidden on every bind, whatever the item.
        helper.setGone(R.id.tv_state, true);
        helper.setGone(R.id.tv_repaycontent, true);
        if (item.getDynamicUserInfo() != null) {
            helper.setText(R.id.tv_sub_name, StringUtils.isEmpty(item.getDynamicUserInfo().getAccountNickname()) ? "" : item.getDynamicUserInfo().getAccountNickname());
        }


        RichTextLayout title = helper.getView(R.id.tv_sub_content);
        // Size 13 and a single line are set on each bind because the view is reused across rows.
        title.setTextSize(13);
        title.setMaxLines(1);

        // Blank or whitespace-only content is shown as empty text, while the links are still
        // passed on.
        if (StringUtils.isTrimEmpty(item.getResContent())) {
            title.setText("", item.getLinks());
        } else {
            title.setText(item.getResContent(), item.getLinks());
        }

        // A video shows its cover and an image its own path. Any other type leaves videourl empty,
        // so only the prefix is passed to the loader. Without video info the rounded gray
        // placeholder is set instead.
        if (item.getVideoInfo() != null) {
            String videourl = "";
            if ("video".equals(item.getResType())) {
                videourl = item.getVideoInfo().getCoverPath();
            } else if ("image".equals(item.getResType())) {
                videourl = item.getVideoInfo().getPath();
            }
            ImageLoadUtils.loadRoundSmall(getContext(), System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + videourl, R.color.devider, helper.getView(R.id.iv_content), (float) 2.5, "500", "500");
        } else {
            helper.setImageResource(R.id.iv_content, R.drawable.yuanjiao_3_gray);
        }


        // Each listed type sets both badge views explicitly; a type outside this chain leaves both
        // as they were.
        if ("image".equals(item.getResType()) || ("imageActivity".equals(item.getResType()))) {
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


        } else if ("news".equals(item.getResType())) {
            helper.setVisible(R.id.iv_discow, false);
            helper.setVisible(R.id.iv_play_icon, true);
            helper.setImageResource(R.id.iv_play_icon, R.drawable.icon_news_biaozhi);


        } else if ("album".equals(item.getResType())) {
            helper.setVisible(R.id.iv_discow, true);
            helper.setVisible(R.id.iv_play_icon, false);

        }
    }

}
