// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview, not served): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Wheels for the year, month, day, hour, minute and second that the type flags turn on. */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final OnTimeSelectListener selectListener;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener selectListener, boolean[] type, String[] labels,
                          int layoutRes, CustomListener customListener, int cancelColor, int submitColor,
                          int titleBgColor, String titleText) {
        super(context, layoutRes, customListener, cancelColor, submitColor, titleBgColor, titleText);
        this.selectListener = selectListener;
        for (int i = 0; i < 6; i++) {
            if (type[i]) {
                final int field = i;
                wheels[i] = addWheel();
                int min = i == 0 ? START_YEAR : i == 1 || i == 2 ? 1 : 0;
                // Days always run 1 to 31 here, whatever the month, where the library's day wheel
                // holds only the days of the chosen month; readWheel caps a picked day that is too
                // large instead.
                int max = i == 0 ? END_YEAR : i == 1 ? 12 : i == 2 ? 31 : i == 3 ? 23 : 59;
                String label = labels == null || labels[i] == null ? "" : labels[i];
                String[] values = new String[max - min + 1];
                for (int v = min; v <= max; v++) {
                    values[v - min] = v + label;
                }
                fill(wheels[i], values);
                wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> readWheel(field));
            }
        }
        setDate(Calendar.getInstance());
    }

    private void readWheel(int i) {
        int value = wheels[i].getValue();
        int min = i == 0 ? START_YEAR : i == 1 || i == 2 ? 1 : 0;
        int actual = value + min - (i == 1 ? 1 : 0);
        if (i == 2) {
            actual = Math.min(actual, date.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        date.set(FIELDS[i], actual);
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                int min = i == 0 ? START_YEAR : i == 1 || i == 2 ? 1 : 0;
                int value = date.get(FIELDS[i]) + (i == 1 ? 1 : 0) - min;
                wheels[i].setValue(Math.max(0, Math.min(value, wheels[i].getMaxValue())));
            }
        }
    }

    @Override
    public void returnData() {
        if (selectListener != null) {
            // The second argument is always null in this stub, where the library passes the view
            // that was clicked.
            selectListener.onTimeSelect(date.getTime(), null);
        }
    }
}
