package com.fenvino.android.share;

/**
 * Kinds of failed WeChat requests; the message starts the error text handed to ShareListener.
 */
public enum ShareErrorCode {
    ShareFailed(2002, "分享失败");

    private final int code;
    private final String message;

    ShareErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message + "(错误码：" + code + ")";
    }
}
