/*
 * Extends RichEditor with helpers that build JavaScript calls for the editor page. They insert an
 * image at full width or with a given max width, insert a blank line, and scroll to the bottom
 * with an animation. Each insert method executes RE.prepareInsert before its insert call. String
 * arguments go through escapeJsString so they stay inside single-quoted JavaScript literals.
 */
package com.fenvino.android.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

public class MylRichEditor extends RichEditor {
    /**
     * Last Y reached by the scroll animation; it starts at 0 and is kept between scrollToBottom
     * calls as the next animation's starting point.
     */
    private int animatedScrollY;

    public MylRichEditor(Context context) {
        super(context);
    }

    public MylRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MylRichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 插入一张图片
     *
     * @param url
     * @param alt
     */
    public void insertImage100(String url, String alt) {
        exec("javascript:RE.prepareInsert();");
        // String.valueOf turns a null url or alt into the text null rather than throwing. The
        // HTML-encoded tag is then JS-escaped as a whole because it sits inside a single-quoted
        // literal.
        String img = "<img src=\"" + TextUtils.htmlEncode(String.valueOf(url)) + "\" alt=\""
                + TextUtils.htmlEncode(String.valueOf(alt)) + "\"  width=\"100%\"><br><br>";
        this.exec("javascript:RE.insertHTML('" + escapeJsString(img) + "');");
    }

    /**
     * 插入一张图片
     *
     * @param url
     * @param alt
     */
    public void insertImageMatch(String url, String alt, String maxWidth) {
        exec("javascript:RE.prepareInsert();");
        this.exec("javascript:RE.insertImageW('" + escapeJsString(String.valueOf(url)) + "', '"
                + escapeJsString(String.valueOf(alt)) + "','" + escapeJsString(String.valueOf(maxWidth)) + "');");
    }

    /**
     * Escapes the characters that would end or break a single-quoted JavaScript string: backslash,
     * both quotes, CR, LF and U+2028/U+2029, which JavaScript treats as line terminators. For
     * example, it's becomes it\'s.
     */
    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void scrollToBottom() {
        int scrollX = 0;
        // Scrolls linearly over 200 ms from the previous animated position to the current vertical
        // scroll range. On the last frame it scrolls to a freshly computed range, so it reaches
        // the end even if the content grew meanwhile.
        int y = computeVerticalScrollRange();
        ValueAnimator va = ValueAnimator.ofInt(animatedScrollY, y);
        int finalY = y;
        va.setInterpolator(new LinearInterpolator());
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int temp = (int) animation.getAnimatedValue();
                animatedScrollY = temp;
                scrollTo(scrollX, animatedScrollY);
                if (animatedScrollY == finalY) {
                    scrollTo(scrollX, computeVerticalScrollRange());
                }
            }
        });
        va.start();
    }

    public void setlineFeed() {
        exec("javascript:RE.prepareInsert();");
        String lineFeed = "<br><br>";
        // The literal has no quotes or backslashes, so it is concatenated without escaping.
        this.exec("javascript:RE.insertHTML('" + lineFeed + "');");
    }
}
