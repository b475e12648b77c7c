/*
 * Card for one kind of shared inner message. It inflates its own layout once, keeps references to
 * the cover, the avatar and four text views, and fills them from the message body in setMessage.
 * Images come from paths appended to the media base URL, which is read from the gateway.media.url
 * system property or its built-in default.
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

import com.fenvino.android.utils.ExpressionUtils;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.InnerMessage;

import me.fenvino.android.utils.StringUtils;

public class MsgActionShareView extends FrameLayout {

    private ImageView coverView;
    private ImageView headerView;
    private TextView collegeView;
    private TextView likeView;
    private TextView commentView;
    private TextView titleView;

    public MsgActionShareView(@NonNull Context context) {
        super(context);
        init();
    }

    public MsgActionShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgActionShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MsgActionShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // inflate with a root and no attach flag attaches the layout to this FrameLayout. The
        // returned view is therefore this view, and the lookups search its inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_im_action_share, this);
        coverView = view.findViewById(R.id.iv_cover);
        headerView = view.findViewById(R.id.iv_header);
        collegeView = view.findViewById(R.id.tv_college);
        likeView = view.findViewById(R.id.tv_like);
        commentView = view.findViewById(R.id.tv_comment);
        titleView = view.findViewById(R.id.tv_title);
    }

    public void setMessage(InnerMessage msg) {
        // Any other type, or a body of another class, leaves every field showing its earlier
        // content, which matters when the view is reused.
        if ("25".equals(msg.getType())) {
            Object body = msg.getBody();
            if (body instanceof InnerMessage.ActionShare) {
                InnerMessage.ActionShare actionShare = (InnerMessage.ActionShare) body;
                // The cover is clipped with corner radius 6.0 over a rounded placeholder. The
                // avatar below is cropped to a circle with the head placeholder.
                ImageLoadUtils.loadRoundClipMiddle(getContext(),
                        System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/") + actionShare.getCoverPath(),
                        R.drawable.yuanjiao_4_graye6,
                        coverView,
                        6.0f);
                ImageLoadUtils.loadCircle(getContext(),
                        System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/") + actionShare.getAvatarPath(),
                        R.drawable.head,
                        headerView);
                collegeView.setText(actionShare.getOrgName());
                // Both counts pass through StringUtils.formatNum2W before display, and the title
                // passes through ExpressionUtils.emojiRecovery.
                likeView.setText(StringUtils.formatNum2W(actionShare.getLikeNum()));
                commentView.setText(StringUtils.formatNum2W(actionShare.getCommentNum()));
                titleView.setText(ExpressionUtils.emojiRecovery(actionShare.getDynamicTitle()));
            }
        }
    }
}
