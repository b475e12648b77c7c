/*
 * Supplies a text-only bottom tab item for the pagerbottomtabstrip library, showing a label and a
 * RoundMessageView badge from an inflated layout. Text color is picked from two stored colors
 * whenever setChecked runs. Storing a color alone does not repaint, so the color setters only take
 * effect through setChecked, updateTextColor or initialize. Badge calls pass straight through to
 * the RoundMessageView.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.app.amine.R;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class TextTabItemView extends BaseTabItem {

    private final TextView mTitle;
    private final RoundMessageView mMessages;

    private boolean mChecked;

    /**
     * Both colors start equal, so checked and unchecked items look the same until other colors are
     * supplied.
     */
    private int mDefaultTextColor = 0x56000000;

    private int mCheckedTextColor = 0x56000000;

    public TextTabItemView(@NonNull Context context) {
        this(context, null);
    }

    public TextTabItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TextTabItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the layout to this view; label and messages must exist in it, since every
        // method uses the two fields without a null check.
        LayoutInflater.from(context).inflate(R.layout.tab_item_text, this, true);
        mTitle = findViewById(R.id.label);
        mMessages = findViewById(R.id.messages);
    }

    /**
     * Both drawable setters have empty bodies, so icons handed over by the tab framework have no
     * effect on this item.
     */
    @Override
    public void setDefaultDrawable(Drawable drawable) {

    }

    @Override
    public void setSelectedDrawable(Drawable drawable) {

    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Only stores the color; the label keeps its current color until setChecked next runs, and the
     * same holds for the checked color setter.
     */
    public void setTextDefaultColor(@ColorInt int defaultColor) {
        mDefaultTextColor = defaultColor;
    }

    public void setTextCheckedColor(@ColorInt int checkedColor) {
        mCheckedTextColor = checkedColor;
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            mTitle.setTextColor(mCheckedTextColor);
        } else {
            mTitle.setTextColor(mDefaultTextColor);
        }
        mChecked = checked;
    }

    /**
     * Stores both colors and repaints at once for the given state; for example, updateTextColor(a,
     * b, true) shows b immediately.
     */
    public void updateTextColor(@ColorInt int defaultColor, @ColorInt int checkedColor, boolean isCheck) {
        mDefaultTextColor = defaultColor;
        mCheckedTextColor = checkedColor;
        setChecked(isCheck);
    }

    @Override
    public String getTitle() {
        return mTitle.getText().toString();
    }

    /**
     * 设置有消息提示
     */
    @Override
    public void setHasMessage(boolean hasMessage) {
        mMessages.setHasMessage(hasMessage);
    }

    /**
     * 设置提示的消息数字
     */
    @Override
    public void setMessageNumber(int num) {
        mMessages.setMessageNumber(num);
    }

    /**
     * 设置提示消息数字颜色
     */
    public void setMessageNumberColor(@ColorInt int color) {
        mMessages.setMessageNumberColor(color);
    }

    /**
     * 设置提示消息背景色调
     */
    public void setMessageBackgroundColor(@ColorInt int color) {
        mMessages.tintMessageBackground(color);
    }

    /**
     * Paints the default color whatever the current checked state is and leaves mChecked
     * untouched, so an item checked before this call looks unchecked until setChecked runs again.
     */
    public void initialize(String title, @ColorInt int defaultColor, @ColorInt int chekcedColor) {
        mDefaultTextColor = defaultColor;
        mCheckedTextColor = chekcedColor;
        mTitle.setText(title);
        mTitle.setTextColor(mDefaultTextColor);
    }
}
