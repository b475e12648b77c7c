/*
 * Fills a compact video card from a type "29" message with a VideoVidShare body, showing only the
 * rounded cover image and the sender nickname. init caches the cover and nickname views in every
 * constructor; setMessage ignores other types and bodies.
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

public class MsgVideoVidShareView extends FrameLayout {

    private ImageView cover;
    private TextView nike;

    public MsgVideoVidShareView(@NonNull Context context) {
        super(context);
        init();
    }

    public MsgVideoVidShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgVideoVidShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MsgVideoVidShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_im_video_vid_share, this);
        cover = view.findViewById(R.id.iv_cover);
        ImageView header = view.findViewById(R.id.iv_header);
        nike = view.findViewById(R.id.tv_nike);

    }

    public void setMessage(InnerMessage message) {

        if ("29".equals(message.getType())) {
            Object o = message.getBody();
            if (o instanceof InnerMessage.VideoVidShare) {
                InnerMessage.VideoVidShare videoShare = (InnerMessage.VideoVidShare) o;
                String coverUrl = videoShare.getCoverUrl();
                // relative paths are resolved against the image host
                if (!StringUtils.isEmpty(coverUrl) && !coverUrl.startsWith("http")) {
                    // The base comes from the gateway.media.url system property with a built-in
                    // fallback; an empty or null cover passes through unchanged, and the "http"
                    // check also matches "https" values, which are used as given.
                    coverUrl = System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + coverUrl;
                }

                // Loaded with 0 as the placeholder resource, as in the other share cards.
                ImageLoadUtils.loadRoundClipMiddle(getContext(), coverUrl, 0, cover, 5.0F);
                nike.setText(videoShare.getNickName());
            }
        }


    }

}
