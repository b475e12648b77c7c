/*
 * A ClickableSpan that draws in the given colour without an underline. On tap, it calls the
 * callback's url method with the string given at construction, if the callback is not null.
 * RichTextBuilder builds one per WEB_URL match, with the matched text as url.
 */
package me.fenvino.android.widget.textspanlib.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import me.fenvino.android.widget.textspanlib.listener.SpanUrlCallBack;

/**
 * A tappable link in the given colour: a tap hands its url (or text) to the callback.
 */
public class LinkSpan extends ClickableSpan {
    private final Context context;
    private final String url;
    private final int color;
    private final SpanUrlCallBack callBack;

    public LinkSpan(Context context, String url, int color, SpanUrlCallBack callBack) {
        this.context = context;
        this.url = url;
        this.color = color;
        this.callBack = callBack;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        if (callBack != null) {
            callBack.url(widget, url);
        }
    }
}
