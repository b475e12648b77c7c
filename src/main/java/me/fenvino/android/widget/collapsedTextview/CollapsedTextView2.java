/*
 * Keeps an expanded flag that apply turns into line limits: collapsed means at most collapsedLines
 * lines ending in an ellipsis, expanded means no limit and no ellipsis. A click listener set in
 * the constructor flips the flag only while tipsClickable is true. getTipText gives the text of
 * the action the next tap would perform.
 */
package me.fenvino.android.widget.collapsedTextview;

import android.content.Context;
import android.util.AttributeSet;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows collapsedLines lines and, when tips are clickable, opens to the whole
 * text and closes again on a tap; the tip texts name the two actions.
 */
public class CollapsedTextView2 extends AppCompatTextView {
    private int collapsedLines = 3;
    private boolean tipsClickable;
    private String collapsedText = "收起";
    private String expandedText = "展开";
    private boolean expanded;

    public CollapsedTextView2(Context context) {
        this(context, null);
    }

    public CollapsedTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A View keeps one click listener, so a caller's own setOnClickListener replaces this
        // toggle.
        setOnClickListener(v -> {
            if (tipsClickable) {
                expanded = !expanded;
                apply();
            }
        });
        // Applies the collapsed state at once, so a new view starts at 3 lines with an end
        // ellipsis.
        apply();
    }

    public void setCollapsedLines(int collapsedLines) {
        this.collapsedLines = collapsedLines;
        apply();
    }

    public void setTipsClickable(boolean tipsClickable) {
        // Nothing is reapplied here; the flag only matters to later taps.
        this.tipsClickable = tipsClickable;
    }

    public void setCollapsedText(String collapsedText) {
        // The two tip texts only change what getTipText returns; nothing is redrawn.
        this.collapsedText = collapsedText;
    }

    public void setExpandedText(String expandedText) {
        this.expandedText = expandedText;
    }

    public String getTipText() {
        // When expanded, the next tap collapses, so the collapse text is returned.
        return expanded ? collapsedText : expandedText;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Back to the collapsed state.
     */
    public void reSet() {
        expanded = false;
        apply();
    }

    private void apply() {
        if (expanded) {
            // Integer.MAX_VALUE acts as no line limit.
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(collapsedLines);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
