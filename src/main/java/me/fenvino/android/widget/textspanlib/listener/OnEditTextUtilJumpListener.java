package me.fenvino.android.widget.textspanlib.listener;

/**
 * Told when the user types "@" or "#", so the screen can open its pickers.
 */
public interface OnEditTextUtilJumpListener {
    void notifyAt();

    void notifyTopic();
}
