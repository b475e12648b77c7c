/*
 * Renders a tribe invitation or join-request chat message: setMessage picks a title builder by
 * message type ("17" uses the invite info, "18" the applicant info), shows the styled title and
 * updates the two action buttons from the deal status. Each builder wraps the content in a
 * SpannableString and, for index ranges carried as strings in the body, bolds and darkens the
 * person and tribe ranges, attaching a ClickUserSpan only to the person range. That span calls
 * back into this view's onClick, which opens the user's space; init fills the child fields in
 * every constructor, so setMessage can run right after construction.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.InnerMessage;

import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.widget.textspanlib.MylLinkMovementMethod;
import me.fenvino.android.widget.textspanlib.listener.SpanAtUserCallBack;
import me.fenvino.android.widget.textspanlib.model.UserModel;
import me.fenvino.android.widget.textspanlib.span.ClickUserSpan;

public class MsgTribeInviteView extends FrameLayout implements SpanAtUserCallBack {

    /**
     * Looked up once in init; the buttons are exposed through getters so the caller attaches the
     * click handling, while this class only sets their text and enabled state.
     */
    private Button btnRefuse, btnSure;
    private TextView title;

    public MsgTribeInviteView(@NonNull Context context) {
        super(context);
        init();
    }

    public MsgTribeInviteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgTribeInviteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MsgTribeInviteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Statuses "0", "1" and "2" each disable both buttons and swap one label for a done-state text
     * (the agree button for "0", the refuse button for "1" and "2"). Any other value, including
     * null, restores both default labels and enables both buttons. Every branch sets all four
     * properties, so nothing from a previously shown message is kept.
     */
    private void buttonText(InnerMessage.Invite invite) {
        if ("0".equals(invite.getDealStauts())) {
            btnSure.setText("已同意");
            btnRefuse.setText("拒绝");
            btnSure.setEnabled(false);
            btnRefuse.setEnabled(false);
        } else if (StringUtils.equals("1", invite.getDealStauts())) {
            btnSure.setText("同意");
            btnRefuse.setText("已拒绝");
            btnSure.setEnabled(false);
            btnRefuse.setEnabled(false);
        } else if (StringUtils.equals("2", invite.getDealStauts())) {
            btnSure.setText("同意");
            btnRefuse.setText("已处理");
            btnSure.setEnabled(false);
            btnRefuse.setEnabled(false);
        } else {
            btnSure.setText("同意");
            btnRefuse.setText("拒绝");
            btnSure.setEnabled(true);
            btnRefuse.setEnabled(true);
        }
    }

    private void init() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_im_tribe_invite, this);
        title = view.findViewById(R.id.tv_title);
        btnRefuse = view.findViewById(R.id.btn_refuse);
        btnSure = view.findViewById(R.id.btn_sure);

    }

    /**
     * Checks that [start, start + length) lies inside the text without computing start + length,
     * so large values cannot overflow; e.g. text length 10, start 3, length 4 gives 3 <= 6, true,
     * while start 8, length 4 gives 8 <= 6, false, and the range is skipped instead of reaching
     * setSpan.
     */
    private static boolean isInRange(Spannable text, int start, int length) {
        return start >= 0 && length >= 0 && start <= text.length() - length;
    }

    /**
     * Builds the join-request title: the applicant range gets bold dark text plus a click span
     * with the applicant id, and the tribe range gets bold dark text only; a missing info object
     * or a failing range check leaves that part unstyled.
     */
    public Spannable getApplyTitle(InnerMessage.Invite invite) {
        SpannableString spannableString = new SpannableString(invite.getContent());
        if (invite.getApplyInfo() != null) {
            int nickNameStart = StringUtils.parseInt(invite.getApplyInfo().getStart());
            // Despite its name this holds a length, so the span end is nickNameStart +
            // nickNameEnd.
            int nickNameEnd = StringUtils.parseInt(invite.getApplyInfo().getLength());

            if (isInRange(spannableString, nickNameStart, nickNameEnd)) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#1A1A1A"));
                spannableString.setSpan(foregroundColorSpan, nickNameStart, nickNameStart + nickNameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, nickNameStart, nickNameStart + nickNameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                UserModel userModel = new UserModel();
                userModel.setUser_id(invite.getApplyInfo().getApplyId());
                // Passing this view as the callback routes a tap on the nickname to onClick with a
                // model holding only the user id.
                ClickUserSpan clickUserSpan = new ClickUserSpan(this, userModel);
                spannableString.setSpan(clickUserSpan, nickNameStart, nickNameStart + nickNameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        // The tribe range is checked on its own against the same content, so it may touch or
        // overlap the applicant range; it is never clickable.
        if (invite.getTribeInfo() != null) {
            int nickNameStart = StringUtils.parseInt(invite.getTribeInfo().getStart());
            int nickNameEnd = StringUtils.parseInt(invite.getTribeInfo().getLength());

            if (isInRange(spannableString, nickNameStart, nickNameEnd)) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#1A1A1A"));
                spannableString.setSpan(foregroundColorSpan, nickNameStart, nickNameStart + nickNameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, nickNameStart, nickNameStart + nickNameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }

        return spannableString;
    }

    public Button getBtnRefuse() {
        return btnRefuse;
    }

    public Button getBtnSure() {
        return btnSure;
    }

    /**
     * Same construction as getApplyTitle, but the clickable person range and its user id come from
     * the invite info; used for type "17".
     */
    public Spannable getIniteTitle(InnerMessage.Invite invite) {
        SpannableString spannableString = new SpannableString(invite.getContent());
        if (invite.getInviteInfo() != null) {
            int nickNameStart = StringUtils.parseInt(invite.getInviteInfo().getStart());
            int nickNameEnd = StringUtils.parseInt(invite.getInviteInfo().getLength());

            if (isInRange(spannableString, nickNameStart, nickNameEnd)) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#1A1A1A"));
                spannableString.setSpan(foregroundColorSpan, nickNameStart, nickNameStart + nickNameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, nickNameStart, nickNameStart + nickNameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                UserModel userModel = new UserModel();
                userModel.setUser_id(invite.getInviteInfo().getInviteId());
                ClickUserSpan clickUserSpan = new ClickUserSpan(this, userModel);
                spannableString.setSpan(clickUserSpan, nickNameStart, nickNameStart + nickNameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        if (invite.getTribeInfo() != null) {
            int nickNameStart = StringUtils.parseInt(invite.getTribeInfo().getStart());
            int nickNameEnd = StringUtils.parseInt(invite.getTribeInfo().getLength());

            if (isInRange(spannableString, nickNameStart, nickNameEnd)) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#1A1A1A"));
                spannableString.setSpan(foregroundColorSpan, nickNameStart, nickNameStart + nickNameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, nickNameStart, nickNameStart + nickNameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }


        return spannableString;
    }

    @Override
    public void onClick(View view, UserModel model) {
        // A null model is ignored, so no navigation happens.
        if (model != null) {
            AppNavigator.go2SchoolSpace(getContext(), model.getUser_id());
        }
    }

    /**
     * Only types "17" and "18" with an Invite body change the view; any other combination leaves
     * the previous title and buttons in place. Each branch sets a fresh MylLinkMovementMethod on
     * the title, paired with the click span built into the text.
     */
    public void setMessage(InnerMessage message) {
        Object o = message.getBody();

        if ("17".equals(message.getType())) {
            if (o instanceof InnerMessage.Invite) {
                InnerMessage.Invite invite = (InnerMessage.Invite) o;
                title.setText(getIniteTitle(invite));
                title.setMovementMethod(new MylLinkMovementMethod());
                buttonText(invite);
            }
        } else if ("18".equals(message.getType())) {
            if (o instanceof InnerMessage.Invite) {
                InnerMessage.Invite invite = (InnerMessage.Invite) o;
                title.setText(getApplyTitle(invite));
                title.setMovementMethod(new MylLinkMovementMethod());
                buttonText(invite);
            }
        }
    }
}
