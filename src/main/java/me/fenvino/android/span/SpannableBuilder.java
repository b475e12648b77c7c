/*
 * Extends SpannableStringBuilder so text can be appended and styled in one chained expression.
 * Instance methods apply spans with spanFlag, which defaults to SPAN_EXCLUSIVE_EXCLUSIVE and can
 * be changed with setFlag before later calls. The static spanText helpers always use
 * SPAN_EXCLUSIVE_EXCLUSIVE. The append variants with spans return this and style only the text
 * just added, whose start is found by subtracting its length from the new total.
 */
package me.fenvino.android.span;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

/**
 * @Title: SpannableBuilder
 * @Package me.fenvino.android.span
 * @Description: SpannableStringBuilder的一个包装类，使调用更多的链式编程
 */
public class SpannableBuilder extends SpannableStringBuilder {

    /**
     * 默认的Span的flag
     */
    private int spanFlag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

    public SpannableBuilder() {
        super("");
    }

    public SpannableBuilder(CharSequence text) {
        super(text);
    }

    public SpannableBuilder(CharSequence text, Object what) {
        super(text);
        setSpan(what, 0, text.length());
    }

    public SpannableBuilder(CharSequence text, Object... what) {
        super(text);

        // Each span covers the whole initial text. spanFlag already holds its default here,
        // because field initializers run after super() and before this body.
        for (Object o : what) {
            setSpan(o, 0, length());
        }
    }

    private void setSpan(Object what, int start, int end) {
        setSpan(what, start, end, spanFlag);
    }

    /**
     * 工具方法，对一段文字添加样式
     *
     * @param text 文字
     * @param what 一个或多个样式
     * @return
     */
    public static SpannableString spanText(CharSequence text, Object... what) {
        SpannableString spannableString = new SpannableString(text);

        for (Object span : what) {
            spannableString.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * 工具方法，对一段文字添加样式
     *
     * @param text 文字
     * @param what 一个样式
     * @return
     */
    public static SpannableString spanText(CharSequence text, Object what) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(what, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 添加一段样式的文字
     *
     * @param text 文字
     * @param what 一个或多个样式
     * @return
     */
    public SpannableBuilder append(CharSequence text, Object... what) {
        append(text);
        for (Object span : what) {
            // The range is computed after appending: with 5 existing characters and "abc"
            // appended, length() is 8, so each span covers 5 to 8.
            setSpan(span, length() - text.length(), length());
        }
        return this;
    }

    /**
     * 添加一段样式的文字
     *
     * @param text 文字
     * @param what 一个样式
     * @return
     */
    public SpannableBuilder append(CharSequence text, Object what) {
        append(text);
        setSpan(what, length() - text.length(), length());
        return this;
    }

    /**
     * 添加一个占位，是Image类型的span
     *
     * @param name 用于占位的标记
     * @param span
     * @return
     */
    public SpannableBuilder append(CharSequence name, ImageSpan span) {
        // A dot is prefixed, and the image span covers only that one character, so the name text
        // still follows the image as ordinary characters.
        name = "." + name;
        append(name);
        setSpan(span,
                length() - name.length(), length() - name.length() + 1);
        return this;
    }

    @Override
    public SpannableBuilder append(CharSequence text) {
        // Overridden only to narrow the return type, so chained calls keep access to
        // SpannableBuilder methods.
        super.append(text);
        return this;
    }

    /**
     * 不赞成使用
     *
     * @param text
     * @return
     */
    @Deprecated
    public SpannableBuilder appendText(CharSequence text) {
        append(text);
        return this;
    }

    public SpannableBuilder findAndSpan(CharSequence text, SpanProvider provider) {
        int lastIndex = 0;
        while (lastIndex != -1) {
            // The search restarts past the end of each match, so overlapping occurrences get no
            // span: searching "aa" in "aaa" marks only 0 to 2. The provider is asked for a fresh
            // span per match because setting the same span object again moves it rather than
            // adding a copy.
            lastIndex = toString().indexOf(text.toString(), lastIndex);
            if (lastIndex != -1) {
                setSpan(provider.getSpan(), lastIndex, lastIndex + text.length());
                lastIndex += text.length();
            }
        }
        return this;
    }

    public void setFlag(int flag) {
        spanFlag = flag;
    }

    public interface SpanProvider {
        Object getSpan();
    }
}
