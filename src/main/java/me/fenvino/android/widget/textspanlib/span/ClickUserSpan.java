/*
 * A ClickableSpan for a mentioned user. It keeps the callback, the UserModel and an optional
 * colour, all fixed at construction. On draw it applies the colour, if one was given, and removes
 * the underline. On tap it passes the widget and the model to the callback when there is one.
 * getUserModel lets code that walks a text's spans find which user a span belongs to.
 */
package me.fenvino.android.widget.textspanlib.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import me.fenvino.android.widget.textspanlib.listener.SpanAtUserCallBack;
import me.fenvino.android.widget.textspanlib.model.UserModel;

/**
 * A tappable @user: a tap hands the user to the callback.
 */
public class ClickUserSpan extends ClickableSpan {
    private final SpanAtUserCallBack callBack;
    private final UserModel userModel;
    /**
     * Boxed so that null can mean keep the paint's own colour. RichTextBuilder always passes an
     * int, so its spans always set one.
     */
    private final Integer color;

    /**
     * Leaves the colour null, so the text keeps the colour TextView gives ClickableSpans.
     */
    public ClickUserSpan(SpanAtUserCallBack callBack, UserModel userModel) {
        this(callBack, userModel, null);
    }

    public ClickUserSpan(SpanAtUserCallBack callBack, UserModel userModel, Integer color) {
        this.callBack = callBack;
        this.userModel = userModel;
        this.color = color;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (color != null) {
            ds.setColor(color);
        }
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        if (callBack != null) {
            callBack.onClick(widget, userModel);
        }
    }
}
