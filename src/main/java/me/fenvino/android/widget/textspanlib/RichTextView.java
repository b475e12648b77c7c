/*
 * A TextView that takes a string and an optional emoji list, wraps the string in a
 * SpannableString, and hands it to EmojiUtils.resolveEmoji with the view's text size before
 * showing it.
 */
package me.fenvino.android.widget.textspanlib;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import me.fenvino.android.widget.textspanlib.model.EmojiModel;

/**
 * A text view that shows a text with its emoji placeholders drawn as images.
 */
public class RichTextView extends AppCompatTextView {

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes a null emoji list on to the two-argument form.
     */
    public void setRichText(String text) {
        setRichText(text, null);
    }

    public void setRichText(String text, List<EmojiModel> emojis) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // getTextSize() is in pixels; the cast drops the fraction, so 42.5 becomes 42.
        EmojiUtils.resolveEmoji(span, emojis, (int) getTextSize());
        setText(span);
    }
}
