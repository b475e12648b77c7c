package com.fenvino.android.callback;

/**
 * A RequestListener under the name the status handlers of the list screens use.
 */
public interface StatusCallback extends RequestListener {
}
