/*
 * Card for a shared competition message. setMessage fills a cover image, a title and a
 * description, but only when the message type is "8" and the body is a CompetitionShare. Otherwise
 * the views keep whatever they showed before.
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

public class MsgCompetitionShareView extends FrameLayout {
    private ImageView coverView;
    private TextView titleView;
    private TextView descView;

    public MsgCompetitionShareView(@NonNull Context context) {
        super(context);
        init();
    }

    public MsgCompetitionShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgCompetitionShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MsgCompetitionShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The layout is attached to this FrameLayout during inflation, so the returned view is
        // this view itself and the lookups find its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_im_competition_share, this);
        coverView = view.findViewById(R.id.iv_cover);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
    }

    public void setMessage(InnerMessage msg) {
        if ("8".equals(msg.getType())) {
            Object body = msg.getBody();
            if (body instanceof InnerMessage.CompetitionShare) {
                InnerMessage.CompetitionShare share = (InnerMessage.CompetitionShare) body;
                // The cover URL is the media base URL (from the gateway.media.url system property
                // or its default) followed by the cover path. The placeholder argument is 0 where
                // the other cards pass a drawable, and the corners use radius 5.0.
                ImageLoadUtils.loadRoundClipMiddle(getContext(),
                        System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/") + share.getCoverUrl(),
                       0,
                        coverView,
                        5.0f);
                titleView.setText(share.getCompetitionName());
                descView.setText(share.getContent());
            }
        }
    }
}
