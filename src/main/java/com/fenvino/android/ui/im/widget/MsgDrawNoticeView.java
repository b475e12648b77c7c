/*
 * Notice card with a title and a description, filled by setMessage from the body of an inner
 * message. A type other than "28", or a body that is not a DrawNotice, changes nothing, so a
 * reused view keeps its earlier text.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.InnerMessage;

public class MsgDrawNoticeView extends FrameLayout {
    private TextView titleView;
    private TextView descView;

    public MsgDrawNoticeView(@NonNull Context context) {
        super(context);
        init();
    }

    public MsgDrawNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgDrawNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MsgDrawNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflation attaches the layout to this view, so both lookups find children of this
        // FrameLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_draw_notice, this);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
    }

    public void setMessage(InnerMessage msg) {
        if ("28".equals(msg.getType())) {
            Object body = msg.getBody();
            if (body instanceof InnerMessage.DrawNotice) {
                InnerMessage.DrawNotice notice = (InnerMessage.DrawNotice) body;
                // Title and content are set as given, with no emoji or number formatting, unlike
                // the other cards.
                titleView.setText(notice.getTitle());
                descView.setText(notice.getContent());
            }
        }
    }
}
