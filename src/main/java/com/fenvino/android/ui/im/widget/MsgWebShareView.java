/*
 * Fills a shared-web-page chat card from a type "15" message with a WebShare body: a rounded cover
 * image, title, description and an optional row with the source platform's icon and name. init
 * caches the views in every constructor. setMessage shows the platform row only when the body
 * carries platform info and hides it otherwise; other types or bodies leave the card unchanged.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.InnerMessage;

public class MsgWebShareView extends FrameLayout {

    private ImageView cover;
    private TextView title;
    private TextView desc;
    private RelativeLayout platformLayout;
    private ImageView platformIcon;
    private TextView platformName;

    public MsgWebShareView(@NonNull Context context) {
        super(context);
        init();
    }

    public MsgWebShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgWebShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MsgWebShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_im_web_share, this);
        cover = view.findViewById(R.id.iv_cover);
        title = view.findViewById(R.id.tv_title);
        desc = view.findViewById(R.id.tv_desc);
        platformIcon = view.findViewById(R.id.iv_platfrom);
        platformName = view.findViewById(R.id.tv_platfrom);
        platformLayout = view.findViewById(R.id.rl_platform);
    }

    public void setMessage(InnerMessage message) {

        if ("15".equals(message.getType())) {
            Object o = message.getBody();
            if (o instanceof InnerMessage.WebShare) {
                InnerMessage.WebShare webShare = (InnerMessage.WebShare) o;
                // Unlike the other share cards, the image URL is used as given with no media base
                // prefix, with a grey divider drawable as placeholder.
                ImageLoadUtils.loadRound(getContext(), webShare.getImgUrl(), R.drawable.shape_gray_devider, cover, 5.0F);
                title.setText(webShare.getTitle());
                desc.setText(webShare.getDesc());
                if (webShare.getPlatform() != null) {
                    // Loaded through loadCircleLocal with the head drawable as placeholder.
                    ImageLoadUtils.loadCircleLocal(getContext(), webShare.getPlatform().getAvatarImg(), R.drawable.head, platformIcon);
                    platformName.setText(webShare.getPlatform().getPlatformName());
                    platformLayout.setVisibility(VISIBLE);
                } else {
                    // GONE removes the row's space as well, and setting visibility in both
                    // branches clears a platform row left visible by an earlier message.
                    platformLayout.setVisibility(GONE);
                }

            }
        }

    }

}
