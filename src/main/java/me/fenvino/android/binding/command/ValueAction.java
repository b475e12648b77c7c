package me.fenvino.android.binding.command;

/**
 * A command's action that takes a value.
 */
public interface ValueAction<T> {
    void call(T t);
}
