// Stand-in for Matisse (com.zhihu.android:matisse, not served): only the members this app calls.
// Where camera captures would be written (the FileProvider authority).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
