// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview, not served): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * A picker shown as a dialog at the bottom of the screen: a top bar (the caller's layout from
 * setLayoutRes, else cancel / title / confirm) over a row of wheels. Confirm calls returnData.
 */
public abstract class BasePickerView {
    protected final Context context;
    protected final LinearLayout contentContainer;
    protected final LinearLayout wheelRow;
    protected TextView tvTitle;
    private Dialog dialog;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener,
                             int cancelColor, int submitColor, int titleBgColor, String titleText) {
        this.context = context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        if (layoutRes != 0) {
            View top = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false);
            contentContainer.addView(top);
            if (customListener != null) {
                customListener.customLayout(top);
            }
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(titleBgColor == 0 ? Color.parseColor("#f5f5f5") : (0xff000000 | titleBgColor));
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            bar.setPadding(pad, pad, pad, pad);
            TextView cancel = new TextView(context);
            cancel.setText("取消");
            cancel.setTextColor(cancelColor == 0 ? Color.parseColor("#057dff") : cancelColor);
            cancel.setOnClickListener(v -> dismiss());
            tvTitle = new TextView(context);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setText(titleText == null ? "" : titleText);
            TextView submit = new TextView(context);
            submit.setText("确定");
            submit.setTextColor(submitColor == 0 ? Color.parseColor("#057dff") : submitColor);
            submit.setOnClickListener(v -> {
                returnData();
                dismiss();
            });
            bar.addView(cancel);
            bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            bar.addView(submit);
            contentContainer.addView(bar);
        }
        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        contentContainer.addView(wheelRow);
    }

    /**
     * Wheels are platform NumberPickers, not the library's WheelView, so their look and scrolling
     * follow the platform widget.
     */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Sets the wheel's entries and keeps the selection within them. */
    protected static void fill(NumberPicker wheel, String[] values) {
        int selected = wheel.getValue();
        wheel.setDisplayedValues(null);
        if (values.length == 0) {
            values = new String[]{""};
            wheel.setEnabled(false);
        } else {
            wheel.setEnabled(true);
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.min(selected, values.length - 1));
    }

    public void setTitleText(String text) {
        if (tvTitle != null) {
            tvTitle.setText(text);
        }
    }

    /** Tells the select listener what the wheels show now. */
    public abstract void returnData();

    /**
     * This stub always opens a Dialog pinned to the bottom of the window; the library by default
     * adds the picker to the activity's decor view and uses a dialog only when set to.
     */
    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentContainer);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
