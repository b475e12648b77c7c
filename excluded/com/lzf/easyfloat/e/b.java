package com.lzf.easyfloat.e;

import android.content.Context;

/**
 * Description: 提供屏幕高度
 */
public interface b {

    /**
     * 提供当前状态下手机的屏幕高度信息。
     * @param context 上下文
     * @return 手机屏幕高度
     */
    int getDisplayRealHeight(Context context);
}
