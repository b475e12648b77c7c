/*
 * Checks that SpannableBuilder lays each span over only the text appended with it, and that
 * RoundBackgroundSpan reports its width as the rounded measured width of that text.
 */
package me.fenvino.android.span;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Paint;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpannableBuilderTest {
    @Test
    public void appendedSpansCoverOnlyTheirTextAndRoundSpanTakesTextWidth() {
        RoundBackgroundSpan tag = new RoundBackgroundSpan(0xff3388ff, 6, 0xffffffff);
        ForegroundColorSpan red = new ForegroundColorSpan(0xffff0000);
        SpannableBuilder builder = new SpannableBuilder("置顶", tag).append(" 标题", red);

        assertEquals("置顶 标题", builder.toString());
        assertEquals(0, builder.getSpanStart(tag));
        // Offsets count chars: the two-char tag spans 0 to 2, and the three chars of " 标题"
        // (leading space included) span 2 to 5.
        assertEquals(2, builder.getSpanEnd(tag));
        assertEquals(2, builder.getSpanStart(red));
        assertEquals(5, builder.getSpanEnd(red));

        Paint paint = new Paint();
        // The expected width is measured with the same default Paint and rounded, so no pixel
        // value is fixed in the test; null is passed for the font metrics.
        assertEquals(Math.round(paint.measureText("置顶")), tag.getSize(paint, builder, 0, 2, null));
    }
}
