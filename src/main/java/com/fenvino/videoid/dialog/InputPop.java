/*
 * Bottom popup for writing a comment. The draft lives in the static savedContent, which every edit
 * updates, so it survives closing and reopening until clearText is called. Sending checks the
 * network and a 200-character limit, stores the text in content and dismisses. The caller then
 * reads getContent, which is null if the text was too long or nothing was sent. The expand toggle
 * grows the input area to fill the screen above the keyboard and turns the shadow white. Restore
 * uses the heights captured in onCreate, and the keyboard listener records the keyboard height
 * that expanding needs.
 */
package com.fenvino.videoid.dialog;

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
import com.fenvino.videoid.R;
import com.fenvino.android.utils.KeyboardUtils;

import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class InputPop extends BottomPopupView implements View.OnClickListener {

    private Context context;

    public InputPop(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private EditText editText;
    private ImageView changeButton;
    private ImageView closeButton;
    private TextView sendTextView;
    private Button sendButton;
    private RelativeLayout inputContainer;
    private RelativeLayout sendContainer;
    private RelativeLayout titleContainer;
    private boolean expanded = false;  // 是否全屏显示
    private int softInputHeight = 0;  //保存输入法的高度方便后面使用
    /**
     * Input area height captured in onCreate and used by restoreSize to shrink back.
     */
    private int normalHeight = 0;
    private Drawable editBackground;
    private int editHeight;
    /**
     * Shown as the hint only when there is no saved draft.
     */
    private String replyToName = "";

    private String content;
    /**
     * Static, so one draft is shared by every instance of this popup.
     */
    public static String savedContent = "";

    @Override
    protected int getImplLayoutId() {
        return R.layout.mylvid_pop_edit_comment;
    }

    // 最大高度为屏幕高度
    @Override
    protected int getMaxHeight() {
        return XPopupUtils.getScreenHeight(context);
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        // The title-bar send and the bottom send button behave the same.
        if (viewID ==R.id.tv_send) {
            sendMessage();
        } else if (viewID == R.id.btn_send) {
            sendMessage();

        } else if (viewID == R.id.iv_change) {
            // Expanding uses the last keyboard height reported. If the keyboard has not appeared
            // yet, that height is 0.
            expanded = !expanded;
            if (expanded) {
                chuangeSize(softInputHeight);
            } else {
                restoreSize();
            }
        } else if (viewID == R.id.ivColse) {
            // Resets the global shadow colour and hides the expanded title before closing, so the
            // next popup starts in the normal style.
            setShadowBgColorBlack();
            titleContainer.setVisibility(View.GONE);
            dismiss();
        }
    }

    private void sendMessage() {
        // With no network a toast is shown and the popup stays open with content unchanged.
        if (!NetworkUtil.isNetAvailable(context)) {
            ToastUtils.showToastErrorText(context.getResources().getString(R.string.com_net_error));
            return;
        }
        content = editText.getText().toString();
        // Too-long text clears content, so getContent returns null and the popup stays open for
        // editing.
        if (content.length() > 200) {
            content = null;
            Toast.makeText(context, "评论数字不能超过200字", Toast.LENGTH_SHORT).show();
            return;
        }

        // The draft in savedContent is not cleared here. Callers use clearText once the comment is
        // sent.
        dismiss();
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The shadow colour is global XPopup state, so it is reset to translucent black for every
        // new popup.
        XPopup.setShadowBgColor(Color.parseColor("#7F000000"));
        editText = findViewById(R.id.et_input);
        // This runs before the TextWatcher is attached, so it does not trigger the watcher. The
        // send buttons' starting state is set further down instead.
        editText.setText(savedContent);
        if (StringUtils.isEmpty(savedContent) && !StringUtils.isEmpty(replyToName)){
            editText.setHint("回复@" + replyToName);
        }

        changeButton = findViewById(R.id.iv_change);
        closeButton = findViewById(R.id.ivColse);
        sendTextView = findViewById(R.id.tv_send);

        inputContainer = findViewById(R.id.inputCon);
        sendContainer = findViewById(R.id.rl_send);
        titleContainer = findViewById(R.id.rl_title);
        sendButton = findViewById(R.id.btn_send);

        sendButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        sendTextView.setOnClickListener(this);

        editText.requestFocus();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sending is enabled only while the field holds at least one character.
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
                //保存用户输入的内容
                savedContent = s.toString();
            }
        });


        // Sets the starting state that onTextChanged would otherwise set, because the restored
        // draft was applied before the watcher existed.
        if (StringUtils.isEmpty(savedContent)) {
            sendTextView.setEnabled(false);
            sendButton.setEnabled(false);
        } else {//已有历史内容时可直接发送
            sendTextView.setEnabled(true);
            sendButton.setEnabled(true);
        }

        // Captured before any expansion so restoreSize and the edit field can return to these
        // sizes.
        normalHeight = inputContainer.getLayoutParams().height;
        editBackground = editText.getBackground();
        editHeight = editText.getLayoutParams().height;

        keyboardListener();
    }


    //改变弹窗大小
    private void chuangeSize(int softInputHeight) {
        titleContainer.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = inputContainer.getLayoutParams();
        // This is the height to add, not the target height. For example, a 2000 px screen, 800 px
        // keyboard, 60 px status bar and 300 px current height add 840 px, for 1140 px in total. A
        // visible navigation bar is subtracted as well.
        int finalHeight = XPopupUtils.getScreenHeight(context) - softInputHeight - XPopupUtils.getStatusBarHeight() - layoutParams.height;
        finalHeight = XPopupUtils.isNavBarVisible(getHostWindow())?finalHeight-XPopupUtils.getNavBarHeight():finalHeight;
        expandViewheight(inputContainer, finalHeight);

        // 清除edittext背景与大小，使其常规显示;
        editText.setBackground(null);
        ViewGroup.LayoutParams edLayoutParams = editText.getLayoutParams();
        // Lets the edit field grow with its text while the area is expanded.
        edLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        sendContainer.setVisibility(View.GONE);
        setShadowBgColorWhite();
    }

    private void restoreSize() {
        titleContainer.setVisibility(View.GONE);
        // Passes a negative change to shrink back. For example, from 1140 px back to a normal 300
        // px passes -840.
        expandViewheight(inputContainer, normalHeight - inputContainer.getLayoutParams().height);
        editText.setBackground(editBackground);
        editText.getLayoutParams().height = editHeight;
        editText.requestLayout();
        sendContainer.setVisibility(View.VISIBLE);
        setShadowBgColorBlack();
    }

    // 键盘监听处理
    private void keyboardListener() {
        KeyboardUtils.registerSoftInputChangedListener(getHostWindow(), new KeyboardUtils.SoftInputChangedListener() {

            @Override
            public void onSoftInputChanged(int height) {
                // A positive height means the keyboard is showing. The shadow turns white only
                // while the expanded title is visible, and hiding the keyboard always returns it
                // to black.
                if (height > 0) {
                    softInputHeight = height;
                    if(titleContainer.getVisibility()==View.VISIBLE){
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
        // Running the show animation again applies the new colour to the shadow already on screen.
        shadowBgAnimator.animateShow();
    }

    private void setShadowBgColorWhite() {
        XPopup.setShadowBgColor(Color.parseColor("#FFFFFF"));
        shadowBgAnimator.animateShow();
    }

    //改变输入框大小
    public void expandViewheight(final View view, final int viewHeight) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final int originalHeight = layoutParams.height;
        Animation animation = new Animation() {
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1.0F) {
                    view.getLayoutParams().height = originalHeight + viewHeight;
                } else {
                    view.getLayoutParams().height = originalHeight + (int) ((float) viewHeight * interpolatedTime);
                }

                view.setLayoutParams(layoutParams);
            }
        };
        animation.setDuration(300L);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        view.startAnimation(animation);
    }

    /**
     * Called once a comment is done, so the next popup opens empty.
     */
    public static void clearText() {
        savedContent = "";
    }

    /**
     * Stores the reply target before onCreate runs, so it can become the hint when there is no
     * draft.
     */
    public InputPop(@NonNull Context context, String replyTo) {
        super(context);
        this.context = context;
        replyToName = replyTo;
    }
}
