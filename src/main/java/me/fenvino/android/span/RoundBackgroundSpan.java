/*
 * Draws a range of text over a rounded rectangle in its own background colour, in place of the
 * normal rendering. getSize returns the rounded text width, so layout reserves exactly that much
 * horizontal space. draw fills from the line's top to its bottom at that width, then draws the
 * text centred vertically.
 */
package me.fenvino.android.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackgroundSpan extends ReplacementSpan {

    private int backgroundColor;
    private int textColor;
    private int cornerRadius;

    public RoundBackgroundSpan(int backgroundColor, int cornerRadius,int textColor) {
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
        this.textColor = textColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        float textWidth = paint.measureText(text, start, end);
        RectF rectF = new RectF(x,
                               top  ,
                                x + textWidth ,
                               bottom );
        // The same Paint is recoloured for the background and then for the text, so the passed-in
        // paint keeps the text colour afterwards.
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        int radius = cornerRadius;
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setColor(textColor);
        // Example: with baseline y=40, ascent -30, descent 8, top 0 and bottom 50, the glyph
        // centre is (10+48)/2=29 and the box centre is 25. That gives diff 4, so the text is drawn
        // at baseline 36.
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // shift the baseline so the text is vertically centred in the background
        int diff = (y + fontMetricsInt.ascent + y + fontMetricsInt.descent)/2 - (top + bottom)/2;
        canvas.drawText(text, start, end, x , (y - diff), paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end,
            Paint.FontMetricsInt fontMetricsInt) {
        return Math.round(paint.measureText(charSequence, start, end));
    }

}
