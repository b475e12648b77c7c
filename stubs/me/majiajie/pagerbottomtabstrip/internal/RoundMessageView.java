// Stand-in for pager-bottom-tab-strip 2.x (me.majiajie.pagerbottomtabstrip, not served): only the members this app calls.
package me.majiajie.pagerbottomtabstrip.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A tab's badge: a small dot, or a round count (99+ above 99), or nothing. */
public class RoundMessageView extends FrameLayout {
    private final View mOval;
    private final TextView mMessages;
    private final GradientDrawable mBackground = new GradientDrawable();
    private boolean mHasMessage;

    public RoundMessageView(Context context) {
        this(context, null);
    }

    public RoundMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mBackground.setShape(GradientDrawable.OVAL);
        mBackground.setColor(Color.RED);
        mOval = new View(context);
        mOval.setBackground(mBackground);
        int dot = (int) (8 * density);
        addView(mOval, new LayoutParams(dot, dot, Gravity.CENTER));
        mMessages = new TextView(context);
        mMessages.setTextColor(Color.WHITE);
        mMessages.setTextSize(10);
        mMessages.setGravity(Gravity.CENTER);
        GradientDrawable numberBg = new GradientDrawable();
        numberBg.setCornerRadius(9 * density);
        numberBg.setColor(Color.RED);
        mMessages.setBackground(numberBg);
        mMessages.setMinWidth((int) (18 * density));
        addView(mMessages, new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (18 * density), Gravity.CENTER));
        mOval.setVisibility(INVISIBLE);
        mMessages.setVisibility(INVISIBLE);
    }

    public void setMessageNumber(int number) {
        if (number > 0) {
            mOval.setVisibility(INVISIBLE);
            mMessages.setVisibility(VISIBLE);
            mMessages.setText(number > 99 ? "99+" : String.valueOf(number));
        } else {
            mMessages.setVisibility(INVISIBLE);
            mOval.setVisibility(mHasMessage ? VISIBLE : INVISIBLE);
        }
    }

    public void setHasMessage(boolean hasMessage) {
        mHasMessage = hasMessage;
        if (mMessages.getVisibility() != VISIBLE) {
            mOval.setVisibility(hasMessage ? VISIBLE : INVISIBLE);
        }
    }

    public void setMessageNumberColor(int color) {
        mMessages.setTextColor(color);
    }

    public void tintMessageBackground(int color) {
        mBackground.setColor(color);
        mMessages.setBackgroundTintList(ColorStateList.valueOf(color));
    }
}
