/*
 * Builds a SpannableStringBuilder from the content string, adding spans in a fixed order: link
 * spans for every Patterns.WEB_URL match, then a ClickUserSpan per in-range user and an anonymous
 * ClickableSpan per in-range topic. Setters are chained and only fill fields, so they may come in
 * any order, but they must all run before build(). If a TextView was given, build() also puts the
 * text into it and turns on tap handling. Model offsets are checked by inRange, and an offset that
 * falls outside the content is skipped, not reported.
 */
package me.fenvino.android.widget.textspanlib;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;

import me.fenvino.android.widget.textspanlib.listener.SpanAtUserCallBack;
import me.fenvino.android.widget.textspanlib.listener.SpanTopicCallBack;
import me.fenvino.android.widget.textspanlib.model.TopicModel;
import me.fenvino.android.widget.textspanlib.model.UserModel;
import me.fenvino.android.widget.textspanlib.span.ClickUserSpan;
import me.fenvino.android.widget.textspanlib.span.LinkSpan;

/**
 * Shows a text in a TextView with its @users and #topics# (at the models' start and length; a
 * length is the name's, as the publishers send it, so a span takes the @ or the two # too)
 * coloured and tappable, and its web links coloured.
 */
public class RichTextBuilder {
    private final Context context;
    /**
     * Starts empty, and setContent turns null into "", so build() and inRange never see a null
     * content.
     */
    private String content = "";
    /**
     * Colour ints default to 0, which as an ARGB value is fully transparent, so a colour left
     * unset makes its spans draw invisible.
     */
    private int atColor;
    private int topicColor;
    private int linkColor;
    /**
     * Either list may stay null, and build() then adds no spans of that kind; the lists are kept
     * by reference, not copied.
     */
    private List<UserModel> listUser;
    private List<TopicModel> listTopic;
    private TextView textView;
    /**
     * Both callbacks may be null; a tap on that kind of span then does nothing.
     */
    private SpanAtUserCallBack spanAtUserCallBack;
    private SpanTopicCallBack spanTopicCallBack;

    public RichTextBuilder(Context context) {
        this.context = context;
    }

    public RichTextBuilder setContent(String content) {
        this.content = content == null ? "" : content;
        return this;
    }

    public RichTextBuilder setAtColor(int atColor) {
        this.atColor = atColor;
        return this;
    }

    public RichTextBuilder setTopicColor(int topicColor) {
        this.topicColor = topicColor;
        return this;
    }

    public RichTextBuilder setLinkColor(int linkColor) {
        this.linkColor = linkColor;
        return this;
    }

    public RichTextBuilder setListUser(List<UserModel> listUser) {
        this.listUser = listUser;
        return this;
    }

    public RichTextBuilder setListTopic(List<TopicModel> listTopic) {
        this.listTopic = listTopic;
        return this;
    }

    public RichTextBuilder setTextView(TextView textView) {
        this.textView = textView;
        return this;
    }

    public RichTextBuilder setSpanAtUserCallBack(SpanAtUserCallBack spanAtUserCallBack) {
        this.spanAtUserCallBack = spanAtUserCallBack;
        return this;
    }

    public RichTextBuilder setSpanTopicCallBack(SpanTopicCallBack spanTopicCallBack) {
        this.spanTopicCallBack = spanTopicCallBack;
        return this;
    }

    /**
     * Checks that [start, start + length) lies inside content. Example: with content length 10,
     * start 8 and length 2 pass (8 + 2 = 10), while start 9 and length 2 fail (11 > 10). A zero or
     * negative length is refused too.
     */
    private boolean inRange(int start, int length) {
        return start >= 0 && length > 0 && start + length <= content.length();
    }

    /**
     * Spans may overlap; a URL inside a mention gets both spans. SPAN_EXCLUSIVE_EXCLUSIVE keeps
     * text later inserted at a span's edges out of that span.
     */
    public SpannableStringBuilder build() {
        SpannableStringBuilder text = new SpannableStringBuilder(content);
        Matcher matcher = Patterns.WEB_URL.matcher(content);
        while (matcher.find()) {
            // The LinkSpan gets a null callback, so a tap on a link does nothing; only its colour
            // and the missing underline show.
            text.setSpan(new LinkSpan(context, matcher.group(), linkColor, null), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (listUser != null) {
            for (UserModel user : listUser) {
                // The +1 takes in the @ before the name. Example: start 5 and length 4 cover
                // characters 5 to 9, five in all, for "@anna".
                if (inRange(user.getStart(), user.getLength() + 1)) {
                    // ClickUserSpan copies the callback and colour now, so setters called after
                    // build() do not change spans already built.
                    text.setSpan(new ClickUserSpan(spanAtUserCallBack, user, atColor), user.getStart(),
                            user.getStart() + user.getLength() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (listTopic != null) {
            for (final TopicModel topic : listTopic) {
                // The +2 takes in both # marks. Example: start 0 and length 3 cover characters 0
                // to 4, which is "#abc#".
                if (inRange(topic.getStart(), topic.getLength() + 2)) {
                    // Unlike ClickUserSpan, this anonymous span reads topicColor and
                    // spanTopicCallBack from the builder each time it draws or is tapped, so later
                    // setter calls do reach spans already built.
                    text.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(topicColor);
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            if (spanTopicCallBack != null) {
                                spanTopicCallBack.onClick(widget, topic);
                            }
                        }
                    }, topic.getStart(), topic.getStart() + topic.getLength() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // Without LinkMovementMethod, a TextView sends no taps to its ClickableSpans, so both
        // calls are needed for the callbacks to fire.
        if (textView != null) {
            textView.setText(text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The text is returned even when no TextView was set, so the caller can show it elsewhere.
        return text;
    }
}
