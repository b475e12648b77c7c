/*
 * Shows agreement text in which each occurrence of the two bracketed titles becomes a red,
 * tappable span that opens the matching web page. Every setText call runs the text through
 * matchTextforLinkSpan twice, once per title, wrapping each match in a LinkSpan. The span's
 * callback compares the url it receives with the title fields and navigates through AppNavigator.
 * A LinkMovementMethod is then set so that taps reach the spans.
 */
package com.fenvino.android.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvino.android.utils.AppNavigator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.widget.textspanlib.listener.SpanUrlCallBack;
import me.fenvino.android.widget.textspanlib.span.LinkSpan;

/**
 * 隐私协议
 */
public class MylPrivacyTextView extends AppCompatTextView {
    private String userAgreementTitle= "《用户协议》";
    private String privacyPolicyTitle= "《隐私协议》";
    public MylPrivacyTextView(@NonNull Context context) {
        super(context);
    }

    public MylPrivacyTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        userAgreementTitle= "《用户协议》";
        privacyPolicyTitle= "《隐私协议》";
    }

    public MylPrivacyTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 处理url藏匿span
     *
     * @param text 要处理的文本
     * @return 处理好的文本
     */
    private SpannableString matchTextforLinkSpan(CharSequence text, String topic) {
        // Text that StringUtils.isTrimEmpty reports as empty is replaced by an empty
        // SpannableString instead of being searched for titles.
        if (StringUtils.isTrimEmpty(text.toString())) {
            return new SpannableString("");
        }
        SpannableString ss = new SpannableString(text);
        // The title is compiled as a regular expression, and the two titles passed in contain no
        // regex metacharacters, so they match literally.
        Pattern mPattern = Pattern.compile(topic, Pattern.CASE_INSENSITIVE);
        Matcher matcher = mPattern.matcher(ss);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            LinkSpan topicSpan = new LinkSpan(getContext(), topic, Color.RED, new SpanUrlCallBack() {
                @Override
                public void url(View widget, String url) {
                    // The page base comes from the gateway.h5.url system property, with a built-in
                    // default. The path and the window title are chosen by which title was tapped.
                    if (userAgreementTitle.equals(url)) {
                        //用户协议
                        AppNavigator.go2WebView(getContext(), System.getProperty("gateway.h5.url", "http://www.app.example/") + "m/agreement/service", "用户协议");
                    } else if (privacyPolicyTitle.equals(url)) {
                        //隐私协议
                        AppNavigator.go2WebView(getContext(), System.getProperty("gateway.h5.url", "http://www.app.example/") + "m/agreement/privacy", "隐私协议");
                    }
                }

                @Override
                public void phone(View widget, String phone) {

                }
            });
            ss.setSpan(topicSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        //加载有url的文本
        SpannableString ss = matchTextforLinkSpan(text, "《用户协议》");
        // Building a SpannableString from ss copies its spans, so the user-agreement links from
        // the first pass survive the privacy-policy pass.
        SpannableString ss2 = matchTextforLinkSpan(ss, "《隐私协议》");
        super.setText(ss2, type);
        // Without LinkMovementMethod the spans would be drawn, but clicks on them would not be
        // dispatched.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
