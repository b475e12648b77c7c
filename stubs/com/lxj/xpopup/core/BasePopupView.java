// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.AlphaAnimator;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ShadowBgAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * A popup: a full-window layer added over the activity's decor view, holding the popup's
 * content. show() adds it and animates the content in; dismiss() animates it out, removes the
 * layer and tells onDismiss() and the builder's callback. A touch outside the content or the back
 * key dismisses it unless the builder turned that off.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    protected PopupAnimator popupContentAnimator;
    protected ShadowBgAnimator shadowBgAnimator;
    protected boolean isCreated = false;
    /** true from show() until the popup has gone away */
    public boolean isShowing = false;
    private boolean dismissing = false;
    private int keyboardHeight = 0;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher;

    public BasePopupView(@NonNull Context context) {
        super(context);
        shadowBgAnimator = new ShadowBgAnimator(this);
        setFocusableInTouchMode(true);
        int inner = getInnerLayoutId();
        if (inner != 0) {
            LayoutInflater.from(context).inflate(inner, this, true);
        }
    }

    /** The layout of the popup's own frame, inflated into this layer; 0 for none. */
    protected int getInnerLayoutId() {
        return 0;
    }

    /** The project's layout shown in the popup; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    protected int getPopupWidth() {
        return popupInfo == null ? 0 : popupInfo.popupWidth;
    }

    protected int getPopupHeight() {
        return popupInfo == null ? 0 : popupInfo.popupHeight;
    }

    /** The view that animates: the popup's frame. */
    public View getPopupContentView() {
        return getChildAt(0);
    }

    /** The project's view inside the frame. */
    public View getPopupImplView() {
        View content = getPopupContentView();
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            return ((ViewGroup) content).getChildAt(0);
        }
        return content;
    }

    /** The animator for the content; null takes the kind's default. */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    /** Default content animator for this kind of popup. */
    protected PopupAnimator getDefaultAnimator() {
        return new AlphaAnimator(getPopupContentView(), XPopup.getAnimationDuration());
    }

    /** Builds the content, once, before onCreate. */
    protected void initPopupContent() {
    }

    /** Runs once, the first time the popup shows, with the content in place. */
    protected void onCreate() {
    }

    /** Runs when dismissing starts, before the content animates out. */
    protected void beforeDismiss() {
    }

    /** Runs after the popup went away. */
    protected void onDismiss() {
    }

    public Window getHostWindow() {
        Activity activity = XPopupUtils.context2Activity(getContext());
        return activity == null ? null : activity.getWindow();
    }

    public boolean isShow() {
        return isShowing && !dismissing;
    }

    public BasePopupView show() {
        Window window = getHostWindow();
        Activity activity = XPopupUtils.context2Activity(getContext());
        if (window == null || activity.isFinishing() || isShowing) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        isShowing = true;
        ViewGroup decor = (ViewGroup) window.getDecorView();
        if (getParent() == null) {
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (!isCreated) {
            isCreated = true;
            initPopupContent();
            onCreate();
        }
        watchKeyboard(window);
        post(this::doPosition);
        return this;
    }

    /** Places the content once it is measured, then starts the show animation. */
    protected void doPosition() {
        initAndStartAnimation();
    }

    protected void initAndStartAnimation() {
        if (popupContentAnimator == null && getPopupContentView() != null) {
            PopupAnimation animation = popupInfo.popupAnimation;
            if (animation == PopupAnimation.NoAnimation) {
                popupContentAnimator = null;
            } else if (animation != null) {
                popupContentAnimator = new TranslateAnimator(getPopupContentView(), XPopup.getAnimationDuration(), animation);
            } else {
                popupContentAnimator = getPopupAnimator();
                if (popupContentAnimator == null) {
                    popupContentAnimator = getDefaultAnimator();
                }
            }
        }
        if (popupContentAnimator != null) {
            popupContentAnimator.initAnimator();
            popupContentAnimator.animateShow();
        }
        if (popupInfo.hasShadowBg) {
            shadowBgAnimator.initAnimator();
            shadowBgAnimator.animateShow();
        }
        if (popupInfo.isRequestFocus) {
            requestFocus();
        }
    }

    public void dismiss() {
        if (!isShowing || dismissing) {
            return;
        }
        dismissing = true;
        beforeDismiss();
        if (popupContentAnimator != null) {
            popupContentAnimator.animateDismiss();
        }
        if (popupInfo.hasShadowBg) {
            shadowBgAnimator.animateDismiss();
        }
        postDelayed(this::doAfterDismiss, XPopup.getAnimationDuration());
    }

    /** With the soft keyboard open, closes only the keyboard; otherwise dismisses. */
    public void dismissOrHideSoftInput() {
        if (keyboardHeight > 0) {
            View focused = findFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow((focused != null ? focused : this).getWindowToken(), 0);
            }
        } else {
            dismiss();
        }
    }

    protected void doAfterDismiss() {
        Window window = getHostWindow();
        if (window != null && keyboardWatcher != null) {
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
        }
        keyboardWatcher = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        isShowing = false;
        dismissing = false;
        onDismiss();
        if (popupInfo != null && popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
            onDestroy();
        }
    }

    /** Last call of a popup built with isDestroyOnDismiss(true), after its dismissal. */
    protected void onDestroy() {
    }

    /** Tells the callback when the soft keyboard opens, changes height or closes. */
    private void watchKeyboard(final Window window) {
        if (keyboardWatcher != null) {
            return;
        }
        final View decor = window.getDecorView();
        keyboardWatcher = () -> {
            Rect visible = new Rect();
            decor.getWindowVisibleDisplayFrame(visible);
            int hidden = decor.getHeight() - visible.bottom;
            int height = hidden > XPopupUtils.getNavBarHeight() + decor.getHeight() / 8 ? hidden : 0;
            if (height != keyboardHeight) {
                keyboardHeight = height;
                if (popupInfo != null && popupInfo.xPopupCallback != null) {
                    popupInfo.xPopupCallback.onKeyBoardStateChanged(this, height);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            View content = getPopupContentView();
            Rect rect = new Rect();
            if (content != null) {
                content.getHitRect(rect);
            }
            if ((content == null || !rect.contains((int) event.getX(), (int) event.getY()))
                    && popupInfo != null && popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShow()) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo != null && popupInfo.isDismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
