/*
 * A bottom popup for typing a comment, whose text survives between popups through the static
 * draftText that every keystroke updates. onCreate binds the views, restores the draft, records
 * the original sizes and registers a soft keyboard listener. That listener keeps the last keyboard
 * height, which the toggle icon uses to grow the input to fill the screen above the keyboard or to
 * shrink it back. The send controls are enabled only while there is text, and a send that passes
 * the network and 200 character checks keeps the text for getContent and dismisses the popup.
 */
package com.fenvino.livebroadcast.dialog;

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
import com.fenvino.livebroadcast.R;
import com.fenvino.android.utils.KeyboardUtils;

import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

/**
 * 评论的输入框弹框
 */
public class InputPop extends BottomPopupView implements View.OnClickListener {

    private Context context;
    private EditText inputEdit;
    private Button sendButton;
    private TextView sendText;
    private String content;//评论内容

    /**
     * Static, so the typed text is shared by every InputPop and is shown again the next time one
     * is created; clearText empties it.
     */
    public static String draftText = "";//草稿收起{清理}

    private RelativeLayout inputContainer;
    private RelativeLayout sendContainer;
    private RelativeLayout titleContainer;
    /**
     * True while the input is stretched toward full screen; flipped by each tap on the toggle
     * icon.
     */
    private boolean expanded = false;//全屏切换Boolean
    /**
     * Last positive keyboard height reported by the listener; it stays 0 until the keyboard has
     * been reported open, in which case expanding sizes the input as if no keyboard were shown.
     */
    private int softInputHeight = 0;
    /**
     * Original container height, edit background and edit height, captured in onCreate so
     * restoreSize can put them back after chuangeSize changes them.
     */
    private int normalHeight = 0;
    private Drawable editBackground;
    private int editHeight;

    private ImageView changeIcon;//全屏切换Button

    private String replyName = "";//回复评论人的 nickname

    public InputPop(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public InputPop(@NonNull Context context,String replyName) {
        super(context);
        this.context = context;
        this.replyName = replyName;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.myllb_pop_edit_comment;
    }

    @Override
    protected int getMaxHeight() {
        // Lets the popup grow to the whole screen height so the expanded input is not cut short.
        return XPopupUtils.getScreenHeight(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        XPopup.setShadowBgColor(Color.parseColor("#7F000000"));
        inputEdit = findViewById(R.id.et_input);
        inputEdit.setText(draftText);

        // The reply hint is used only when no draft is restored, since restored text would cover
        // the hint anyway.
        if (StringUtils.isEmpty(draftText) && !StringUtils.isEmpty(replyName)){
            inputEdit.setHint("回复@" + replyName);
        }

        changeIcon = findViewById(R.id.iv_change);
        sendText = findViewById(R.id.tv_send);
        inputContainer = findViewById(R.id.inputCon);
        sendContainer = findViewById(R.id.rl_send);
        titleContainer = findViewById(R.id.rl_title);

        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        changeIcon.setOnClickListener(this);
        sendText.setOnClickListener(this);
        inputEdit.requestFocus();
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Send controls follow the text length: any character, spaces included, enables
                // them.
                if (s.length() > 0) {
                    sendText.setEnabled(true);
                    sendButton.setEnabled(true);
                } else {
                    sendText.setEnabled(false);
                    sendButton.setEnabled(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Saving after every change keeps the draft current even if the popup is dismissed
                // without sending.
                draftText = s.toString();
            }
        });


        // The draft was set before the watcher was added, so the watcher did not run for it; this
        // sets the initial enabled state by hand.
        if (!StringUtils.isEmpty(draftText)){
            sendText.setEnabled(true);
            sendButton.setEnabled(true);
        }else {
            sendText.setEnabled(false);
            sendButton.setEnabled(false);
        }

        // Taken before any resize, these are the values restoreSize returns to.
        normalHeight = inputContainer.getLayoutParams().height;
        editBackground = inputEdit.getBackground();
        editHeight = inputEdit.getLayoutParams().height;
        keyboardListener();
    }

    private void setShadowBgColorBlack() {
        XPopup.setShadowBgColor(Color.parseColor("#7F000000"));
        // Re-running the show animation applies the newly set shadow colour.
        shadowBgAnimator.animateShow();
    }

    private void setShadowBgColorWhite() {
        XPopup.setShadowBgColor(Color.parseColor("#FFFFFF"));
        shadowBgAnimator.animateShow();
    }

    private void keyboardListener() {
        KeyboardUtils.registerSoftInputChangedListener(getHostWindow(), new KeyboardUtils.SoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A positive height means the keyboard is open; the white backdrop is used only
                // while the expanded title bar is visible, and any close switches back to the dark
                // backdrop.
                if (height>0){
                    softInputHeight = height;
                    if (titleContainer.getVisibility() == View.VISIBLE){
                        setShadowBgColorWhite();
                    }
                }else{
                    setShadowBgColorBlack();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The network check runs first, so an offline send leaves content unchanged; a text over
        // 200 characters sets content to null and keeps the popup open.
        if (id == R.id.tv_send || id == R.id.btn_send) {
            if (!NetworkUtil.isNetAvailable(context)) {
                ToastUtils.showToastErrorText(context.getResources().getString(R.string.com_net_error));
                return;
            }
            content = inputEdit.getText().toString();
            if (content.length() > 200){
                content = null;
                Toast.makeText(context,"评论数字不能超过200字",Toast.LENGTH_SHORT).show();
                return;
            }
            // Only a send that passes both checks dismisses, with the text left in content for
            // getContent.
            dismiss();
        } else if (id == R.id.iv_change) {
            expanded = !expanded;
            if (expanded) {
                chuangeSize(softInputHeight);
            } else {
                restoreSize();
            }
        }
    }

    private void restoreSize() {
        titleContainer.setVisibility(View.GONE);
        // The offset is the distance back to the original height, e.g. 1140 now and 300 originally
        // gives -840.
        expandViewheight(inputContainer, normalHeight - inputContainer.getLayoutParams().height);
        inputEdit.setBackground(editBackground);
        inputEdit.getLayoutParams().height = editHeight;
        inputEdit.requestLayout();
        sendContainer.setVisibility(View.VISIBLE);
        setShadowBgColorBlack();
    }

    /**
     * 切换内嵌输入框高度
     * @param height 软键盘高度
     */
    private void chuangeSize(int height) {
        titleContainer.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams linearParams = inputContainer.getLayoutParams();
        // Space left for the container above the keyboard and below the status bar, minus its
        // current height: a 2000 screen, 800 keyboard, 60 status bar and 300 container give 840
        // extra, so it grows to 1140.
        int inputHeight = XPopupUtils.getScreenHeight(context)- height - XPopupUtils.getStatusBarHeight() - linearParams.height;

        if(XPopupUtils.isNavBarVisible(getHostWindow())){
            inputHeight = inputHeight - XPopupUtils.getNavBarHeight();
        }

        expandViewheight(inputContainer, inputHeight);
        inputEdit.setBackground(null);
        // Wrap content and no background let the edit blend into the enlarged container;
        // restoreSize puts both back.
        inputEdit.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        sendContainer.setVisibility(View.GONE);
        setShadowBgColorWhite();
    }

    public String getContent() {
        return content;
    }

    //平滑动画
    public void expandViewheight(final View view, final int offset) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final int startHeight = layoutParams.height;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame sets the exact end height so truncation in earlier frames cannot
                // leave it short; e.g. start 300, offset 840, halfway (0.5) gives 720 and the end
                // gives 1140.
                if (interpolatedTime == 1) {
                    view.getLayoutParams().height = startHeight + offset;
                } else {
                    view.getLayoutParams().height = startHeight + (int) (offset * interpolatedTime);
                }
                // Setting the params again triggers a new layout so each frame's height is shown.
                view.setLayoutParams(layoutParams);
            }
        };
        animation.setDuration(300);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        view.startAnimation(animation);
    }

    public static void clearText() {
        draftText = "";
    }

}
