/*
 * Overrides LinkMovementMethod's touch handling to find the character under the touch and pass the
 * event on only when a ClickableSpan covers that character. Otherwise it returns false, so the
 * text view does not treat the touch as handled.
 */
package me.fenvino.android.widget.textspanlib;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link taps go to the tapped span; a touch outside every span is left to the view's parent.
 */
public class MylLinkMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Touch point in layout coordinates: padding removed, scroll added; a touch at x 50 with
        // 10 px left padding and no scroll gives 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        // Before the first layout pass there is no text position to hit.
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
