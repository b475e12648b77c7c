package me.fenvino.android.binding.command;

/**
 * A command's action without a value.
 */
public interface VoidAction {
    void call();
}
