// Plain stand-in for Umeng share (com.umeng.umsdk:share-core, not served): the share targets this app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WX,
    WXCIRCLE
}
