/*
 * Text view for chat messages that centers its text vertically and uses a 16dp text size.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class MsgTextView extends TextView {
  public MsgTextView(Context context) {
    super(context);
    init();
  }

  /**
   * Runs after super in each constructor, so these settings replace any gravity or text size given
   * in XML attributes or styles.
   */
  private void init() {
    setGravity(Gravity.CENTER_VERTICAL);
    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
  }

  public MsgTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MsgTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public MsgTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }



}
