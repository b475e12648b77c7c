package com.fenvino.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The activity editor: wasabeef's RichEditor that can also scroll to the end of its content.
 */
public class RichEditor extends jp.wasabeef.richeditor.RichEditor {

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void scrollToBottom() {
        scrollTo(0, computeVerticalScrollRange());
    }
}
