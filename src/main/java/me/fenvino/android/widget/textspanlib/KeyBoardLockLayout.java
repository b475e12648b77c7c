package me.fenvino.android.widget.textspanlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * The chat input area: holds the bottom panel (emoji or more actions) at the soft keyboard's
 * height, so switching between keyboard and panel does not move the layout.
 */
public class KeyBoardLockLayout extends LinearLayout {
    private View bottomView;
    private View emojiView;
    private View addView;
    private View emojiBtnView;
    private View editView;
    private int softBoardHeight;
    private int currentHeight;
    private KeyBoardStateListener keyBoardStateListener;

    public interface KeyBoardStateListener {
        void onState(boolean show);
    }

    public KeyBoardLockLayout(Context context) {
        super(context);
    }

    public KeyBoardLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void setEmojiView(View emojiView) {
        this.emojiView = emojiView;
    }

    public void setAddView(View addView) {
        this.addView = addView;
    }

    /**
     * The emoji button opens the emoji panel in the keyboard's place, and a second tap closes it.
     */
    public void setEmojiBtnView(View emojiBtnView) {
        this.emojiBtnView = emojiBtnView;
        emojiBtnView.setOnClickListener(v -> {
            if (emojiView == null || emojiView.getVisibility() == VISIBLE) {
                hideBottomView();
                return;
            }
            hideSoftInput();
            if (bottomView != null) {
                bottomView.setVisibility(GONE);
            }
            emojiView.setVisibility(VISIBLE);
            if (keyBoardStateListener != null) {
                keyBoardStateListener.onState(true);
            }
        });
    }

    public void setEditView(View editView) {
        this.editView = editView;
    }

    public void setKeyBoardStateListener(KeyBoardStateListener keyBoardStateListener) {
        this.keyBoardStateListener = keyBoardStateListener;
    }

    /**
     * The keyboard height measured earlier; the bottom panel opens at this height.
     */
    public void setSoftBoardHeight(int softBoardHeight) {
        this.softBoardHeight = softBoardHeight;
        if (bottomView != null && softBoardHeight > 0) {
            ViewGroup.LayoutParams lp = bottomView.getLayoutParams();
            if (lp != null) {
                lp.height = softBoardHeight;
                bottomView.setLayoutParams(lp);
            }
        }
    }

    public int getSoftBoardHeight() {
        return softBoardHeight;
    }

    /**
     * The keyboard's height now (0 when hidden). When the keyboard opens it takes the panels' place.
     */
    public void setCurrentHeight(int height) {
        boolean changed = (height > 0) != (currentHeight > 0);
        currentHeight = height;
        if (height > 0 && bottomView != null) {
            bottomView.setVisibility(GONE);
        }
        if (height > 0 && emojiView != null) {
            emojiView.setVisibility(GONE);
        }
        if (changed && keyBoardStateListener != null) {
            keyBoardStateListener.onState(height > 0);
        }
    }

    /**
     * Shows the bottom panel in place of the keyboard.
     */
    public void showBottomView() {
        hideSoftInput();
        if (emojiView != null) {
            emojiView.setVisibility(GONE);
        }
        if (bottomView != null) {
            bottomView.setVisibility(VISIBLE);
        }
        if (keyBoardStateListener != null) {
            keyBoardStateListener.onState(true);
        }
    }

    /**
     * Hides the bottom panel and the keyboard.
     */
    public void hideBottomView() {
        if (bottomView != null) {
            bottomView.setVisibility(GONE);
        }
        if (emojiView != null) {
            emojiView.setVisibility(GONE);
        }
        hideSoftInput();
        if (keyBoardStateListener != null) {
            keyBoardStateListener.onState(false);
        }
    }

    private void hideSoftInput() {
        View target = editView != null ? editView : this;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }
}
