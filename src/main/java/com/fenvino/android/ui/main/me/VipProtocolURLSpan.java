/*
 * A link span that opens WebViewActivity with the stored url and title as extras, replacing
 * URLSpan's default view intent. The link is painted in a fixed color without underline.
 */
package com.fenvino.android.ui.main.me;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.fenvino.android.ui.main.WebViewActivity;
import com.fenvino.android.utils.FastClickUtils;

import me.fenvino.android.utils.LogUtils;

public class VipProtocolURLSpan extends URLSpan {
    String url;
    String title;
    public VipProtocolURLSpan(String title,String url) {
        // The title is passed as URLSpan's own URL; the real address is kept in the url field and
        // used only in onClick.
        super(title);
        this.title=title;
        this.url=url;
    }

    @Override
    public void onClick(View widget) {
        try {

            // Rapid repeat taps on the same view id are dropped, and any exception while starting
            // the activity is logged rather than thrown.
            if (FastClickUtils.isFastDoubleClick(widget.getId())) {
                return;
            }
            Intent intent = new Intent(widget.getContext(), WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            widget.getContext().startActivity(intent);
        }catch (Throwable e){
            LogUtils.e(e);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#F3599A"));
        ds.setUnderlineText(false);
    }
}
