/*
 * A SmartRefreshLayout that installs the app's own header and footer from both constructors
 * through init.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * 描述为:  自定义刷新控件
 */
public class MylSmartRefreshLayout extends SmartRefreshLayout {

    public MylSmartRefreshLayout(Context context) {
        super(context);
        init(context);
    }


    public MylSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.setRefreshHeader(new MylClassicsHeader(context));
        // This assigns a static field of the library's ClassicsFooter, so the value is shared
        // process-wide. It is set before the footer is created.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        this.setRefreshFooter(new MylClassicsFooter(context));
    }
}
