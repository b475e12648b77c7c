/*
 * Fills a tribe-share chat card from a type "10" message whose body is a TribeShare: the cover
 * image, a title built from the tribe name, the name itself, its labels and a member count. init
 * inflates the layout and caches the child views in every constructor, so setMessage can run right
 * after construction; any other type or body leaves the card unchanged.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.InnerMessage;

import me.fenvino.android.utils.StringUtils;

public class MsgTribeShareView extends FrameLayout {

    private ImageView cover;
    private TextView title;
    private TextView name;
    private TextView member;
    private TextView labels;

    public MsgTribeShareView(@NonNull Context context) {
        super(context);
        init();
    }

    public MsgTribeShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgTribeShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MsgTribeShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_im_tribe_share, this);
        cover = view.findViewById(R.id.iv_cover);
        title = view.findViewById(R.id.tv_title);
        name = view.findViewById(R.id.tv_name);
        member = view.findViewById(R.id.tv_member);
        labels = view.findViewById(R.id.tv_lables);
        TextView btnJoin = view.findViewById(R.id.btn_join);

    }

    public void setMessage(InnerMessage message) {

        if ("10".equals(message.getType())) {
            Object o = message.getBody();
            if (o instanceof InnerMessage.TribeShare) {
                InnerMessage.TribeShare tribeShare = (InnerMessage.TribeShare) o;
                // The picture path is appended to the gateway.media.url system property, or to the
                // built-in host when that property is unset; the prefix is added unconditionally,
                // even to a value that is already absolute.
                ImageLoadUtils.loadRoundClipMiddle(getContext(), System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + tribeShare.getTribePic(), 0, cover, 4.0F);
                title.setText("邀请您加入" + tribeShare.getTribeName());
                name.setText(tribeShare.getTribeName());
                labels.setText(tribeShare.getLabels());
                // The count goes through StringUtils.formatNum2W rather than being shown raw.
                member.setText(StringUtils.formatNum2W(tribeShare.getMemberNum()));
            }
        }


    }

}
