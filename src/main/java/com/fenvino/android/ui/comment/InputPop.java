/*
 * A bottom pop-up holds the comment text box, with send and close controls and a toggle that grows
 * the input area up to the keyboard. Typed text is copied into the static savedText on every
 * change, so a draft outlives the pop-up and refills the next one until clearText is called. Send
 * checks the network and a 200-character limit, stores the text in content and dismisses; the
 * caller then reads isSend and getContent. A soft-keyboard listener records the keyboard height
 * the expand toggle needs, and switches the shadow between dark and white, with white used while
 * the expanded title bar is visible.
 */
package com.fenvino.android.ui.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.utils.KeyboardUtils;
import com.fenvino.app.amine.R;

import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;

public class InputPop extends BottomPopupView implements View.OnClickListener {

    private EditText inputEditText;

    /**
     * Used only for the reply hint, and only when no draft is saved.
     */
    private String replyTarget = "";
    private ImageView changeSizeIcon;
    /**
     * Flipped by the iv_change tap; true while the input area is expanded.
     */
    private boolean expanded = false;
    private Context hostContext;
    /**
     * Last non-zero height reported by the keyboard listener. It stays 0 until the keyboard has
     * shown, in which case expansion also takes the keyboard's space.
     */
    private int keyboardHeight = 0;
    /**
     * Input container height captured in onCreate; restoreSize animates back to it.
     */
    private int normalHeight = 0;
    /**
     * The edit box's original background, removed while expanded and put back by restoreSize.
     */
    private Drawable editBackground;
    /**
     * The edit box's original height, replaced by WRAP_CONTENT while expanded.
     */
    private int editHeight;
    private RelativeLayout inputContainer;
    /**
     * Null until a send passes the network and length checks, and reset to null when the text is
     * too long; getContent and isSend read it after dismissal.
     */
    private String content;
    private RelativeLayout sendContainer;
    private RelativeLayout titleContainer;
    private TextView sendTextView;
    /**
     * Static, so one draft is shared by every InputPop instance and kept between pop-ups.
     */
    public static String savedText = "";
    private ImageView closeIcon;
    private Button sendButton;

    public InputPop(@NonNull Context context, String replyTarget) {
        super(context);
        this.hostContext = context;
        this.replyTarget = replyTarget;
    }

    public InputPop(@NonNull Context context) {
        super(context);
        this.hostContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_edit;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Set through XPopup's static setter before the shadow shows; setShadowBgColorBlack and
        // setShadowBgColorWhite change it later and replay the shadow animation.
        XPopup.setShadowBgColor(Color.parseColor("#7F000000"));
        inputEditText = findViewById(R.id.et_input);
        inputEditText.setText(savedText);
        // A saved draft fills the box, so the reply hint is shown only when the draft is empty.
        if (StringUtils.isEmpty(savedText) && !StringUtils.isEmpty(replyTarget)) {
            inputEditText.setHint("回复@" + replyTarget);
        }
        changeSizeIcon = findViewById(R.id.iv_change);
        closeIcon = findViewById(R.id.ivColse);
        sendTextView = findViewById(R.id.tv_send);
        inputContainer = findViewById(R.id.inputCon);
        sendContainer = findViewById(R.id.rl_send);
        titleContainer = findViewById(R.id.rl_title);
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        changeSizeIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        sendTextView.setOnClickListener(this);
        inputEditText.requestFocus();
        // Enables both send controls whenever the text is non-empty; afterTextChanged mirrors the
        // text into savedText.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    sendTextView.setEnabled(true);
                    sendButton.setEnabled(true);
                } else {
                    sendTextView.setEnabled(false);
                    sendButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                savedText = s.toString();
            }
        });
        // Sets the starting enabled state here, because the setText above ran before the watcher
        // was added and so did not trigger it.
        if (!StringUtils.isEmpty(savedText)) {
            sendTextView.setEnabled(true);
            sendButton.setEnabled(true);
        } else {
            sendTextView.setEnabled(false);
            sendButton.setEnabled(false);
        }

        // Captured before any expansion, so restoreSize can return to these exact values.
        normalHeight = inputContainer.getLayoutParams().height;
        editBackground = inputEditText.getBackground();
        editHeight = inputEditText.getLayoutParams().height;
        keyboardListener();
    }

    private void keyboardListener() {
        KeyboardUtils.registerSoftInputChangedListener(getHostWindow(), new KeyboardUtils.SoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A positive height means the keyboard is showing, and the white shadow is used
                // only if the expanded title bar is visible. A hidden keyboard always brings back
                // the dark shadow.
                if (height > 0) {
                    keyboardHeight = height;
                    if (titleContainer.getVisibility() == VISIBLE) {
                        setShadowBgColorWhite();
                    }
                } else {
                    setShadowBgColorBlack();
                }
            }
        });
    }

    private void setShadowBgColorBlack() {

        XPopup.setShadowBgColor(Color.parseColor("#7F000000"));
        // Replays the shadow animation so the newly set color takes effect.
        shadowBgAnimator.animateShow();
    }

    private void setShadowBgColorWhite() {
        XPopup.setShadowBgColor(Color.parseColor("#FFFFFF"));
        shadowBgAnimator.animateShow();
    }

    /**
     * Empties the shared draft so the next pop-up opens with a blank box.
     */
    public static void clearText() {
        savedText = "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
            case R.id.btn_send:
                // With no network a toast is shown, and the pop-up stays open with content
                // unchanged.
                if (!NetworkUtil.isNetAvailable(hostContext)) {
                    ToastUtils.showToastErrorText(hostContext.getResources().getString(R.string.com_net_error));
                    return;
                }
                content = inputEditText.getText().toString();
                // More than 200 characters resets content to null, so isSend is false, and shows a
                // toast while keeping the pop-up open; exactly 200 characters passes.
                if (content.length() > 200) {
                    content = null;
                    Toast.makeText(hostContext, "评论数字不能超过200字", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Before dismissing, the dark shadow is restored and the title bar hidden, and the
                // status bar leaves light mode when hosted in VideoDetailActivity.
                setShadowBgColorBlack();
                titleContainer.setVisibility(GONE);
                if (hostContext instanceof VideoDetailActivity) {
                    StatusBarCompat.cancelLightStatusBar((Activity) hostContext);
                }
                dismiss();
                break;
            case R.id.iv_change:
                expanded = !expanded;
                if (expanded) {
                    chuangeSize(keyboardHeight);
                } else {
                    restoreSize();
                }
                break;
            // Close does the same teardown as send but never sets content.
            case R.id.ivColse:
                setShadowBgColorBlack();
                titleContainer.setVisibility(GONE);
                if (hostContext instanceof VideoDetailActivity) {
                    StatusBarCompat.cancelLightStatusBar((Activity) hostContext);
                }
                dismiss();
                break;
        }
    }

    private void chuangeSize(int keyboardHeight) {
        titleContainer.setVisibility(VISIBLE);
        ViewGroup.LayoutParams layoutParams = inputContainer.getLayoutParams();
        // Height to add is screen height minus keyboard height, minus status bar, minus current
        // container height, and minus the nav bar when it is visible. E.g. screen 2000, keyboard
        // 800, status bar 80 and container 300 give 820, so the container grows to 1120.
        int variableHeight = XPopupUtils.getScreenHeight(hostContext) - keyboardHeight - XPopupUtils.getStatusBarHeight() - layoutParams.height;
        if (XPopupUtils.isNavBarVisible(getHostWindow())) {
            variableHeight -= XPopupUtils.getNavBarHeight();
        }
        expandViewheight(inputContainer, variableHeight);
        // While expanded, the edit box drops its background and wraps its content, and the send
        // row is hidden; restoreSize reverses each of these.
        inputEditText.setBackground(null);
        inputEditText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        sendContainer.setVisibility(View.GONE);
        setShadowBgColorWhite();
        if (hostContext instanceof VideoDetailActivity) {
            StatusBarCompat.changeToLightStatusBar((Activity) hostContext);
        }
    }

    private void restoreSize() {
        titleContainer.setVisibility(GONE);
        // Animates by the difference back to normalHeight, which is negative after an expansion:
        // 300 − 1120 = −820.
        expandViewheight(inputContainer, normalHeight - inputContainer.getLayoutParams().height);
        inputEditText.setBackground(editBackground);
        inputEditText.getLayoutParams().height = editHeight;
        // Needed because only the height field of the existing params was changed, which does not
        // by itself request a new layout.
        inputEditText.requestLayout();
        sendContainer.setVisibility(View.VISIBLE);
        setShadowBgColorBlack();
        if (hostContext instanceof VideoDetailActivity) {
            StatusBarCompat.cancelLightStatusBar((Activity) hostContext);
        }
    }

    public String getContent() {
        return content;
    }

    /**
     * True once a send passed the checks, which is when content is filled.
     */
    public boolean isSend() {
        return content != null;
    }

    @Override
    protected int getMaxHeight() {
        // Lets the pop-up reach the full screen height, which the expanded container needs.
        return XPopupUtils.getScreenHeight(hostContext);
    }

    /**
     * Animates v's height from its current value by heightfordp over 300 ms; heightfordp is added
     * as a raw value and may be negative.
     */
    public void expandViewheight(final View v, int heightfordp) {
        final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        final int beforelocalLayoutParamsheight = layoutParams.height;
        Animation animation = new Animation() {
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // The last frame sets the exact target, so the int cast cannot leave it short: 820
                // × 0.999 would truncate to 819.
                if (interpolatedTime == 1.0F) {
                    v.getLayoutParams().height = (beforelocalLayoutParamsheight + heightfordp);
                } else {
                    v.getLayoutParams().height = (beforelocalLayoutParamsheight + (int) (heightfordp * interpolatedTime));
                }
                // Setting the params again each frame makes the view lay out at the new height.
                v.setLayoutParams(layoutParams);
            }
        };
        animation.setDuration(300L);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        v.startAnimation(animation);
    }
}
