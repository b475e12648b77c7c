package com.fenvino.android.utils;

/**
 * Request-wide state: isRetry is set when a reply that ended the session switched the app to
 * another user id (AppNavigator.logout), so requests made from then on run again under that id.
 */
public class RequestState {
    public static volatile boolean isRetry = false;
}
