package com.fenvino.android.share;

/**
 * WeChat target handed back in ShareListener callbacks to tell results apart.
 */
public enum SHARE_MEDIA {
    //微信
    WX,
    //微信朋友圈
    WXCIRCLE;
}
