/*
 * On every touch event, down included, it hides the soft keyboard and, when one is set, the lock
 * layout's bottom view. It then tells the optional callback true for down or move and false for
 * any other action, such as up or cancel.
 */
package com.fenvino.android.chat;

import android.view.MotionEvent;
import android.view.View;

import com.fenvino.android.utils.KeyboardUtils;

import me.fenvino.android.widget.textspanlib.KeyBoardLockLayout;

public class KeyboardTouchListener implements View.OnTouchListener {
    private KeyBoardLockLayout keyBoardLockLayout;

    private MoveStateCallback moveStateListener;

    public KeyboardTouchListener(KeyBoardLockLayout lockLayout, MoveStateCallback moveStateListener){
        keyBoardLockLayout = lockLayout;
        this.moveStateListener = moveStateListener;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        KeyboardUtils.hideSoftInput(v);
        if(keyBoardLockLayout != null){
            keyBoardLockLayout.hideBottomView();
        }

        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if(moveStateListener != null){
                    moveStateListener.moveState(true);
                }
                break;
            default:
                if(moveStateListener != null){
                    moveStateListener.moveState(false);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view still handles its own
        // scrolling and clicks.
        return false;
    }
    public interface MoveStateCallback{
        public void moveState(boolean isDown);
    }

}
