package com.lzf.easyfloat.e;

import android.view.View;

/**
 * Description: 返回当前浮窗view的监听器
 */
public interface f_2 {

    /**
     * 回调当前视图view对象
     * @param view 目标布局文件
     */
    void invoke(View view);
}
