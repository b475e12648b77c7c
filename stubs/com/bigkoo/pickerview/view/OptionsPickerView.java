// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview, not served): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/** Up to three linked wheels: the second lists the entries under the first's choice, and so on. */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener selectListener;
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private final NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener, int layoutRes, CustomListener customListener,
                             int cancelColor, int submitColor, int titleBgColor, String titleText) {
        super(context, layoutRes, customListener, cancelColor, submitColor, titleBgColor, titleText);
        this.selectListener = selectListener;
        wheel1 = addWheel();
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> refill2());
    }

    private static String text(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] out = new String[items.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = text(items.get(i));
        }
        return out;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items == null ? Collections.<T>emptyList() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        if (options2Items != null && wheel2 == null) {
            wheel2 = addWheel();
            wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> refill3());
        }
        if (options3Items != null && wheel3 == null) {
            wheel3 = addWheel();
        }
        fill(wheel1, texts(this.options1Items));
        refill2();
    }

    private void refill2() {
        if (wheel2 != null) {
            int i = wheel1.getValue();
            fill(wheel2, texts(i < options2Items.size() ? options2Items.get(i) : null));
        }
        refill3();
    }

    private void refill3() {
        if (wheel3 != null) {
            int i = wheel1.getValue();
            int j = wheel2.getValue();
            List<List<T>> level = i < options3Items.size() ? options3Items.get(i) : null;
            fill(wheel3, texts(level != null && j < level.size() ? level.get(j) : null));
        }
    }

    public void setSelectOptions(int option1) {
        if (option1 >= 0 && option1 <= wheel1.getMaxValue()) {
            wheel1.setValue(option1);
            refill2();
        }
    }

    @Override
    public void returnData() {
        // With an empty first list the select listener is not called here; the library calls it
        // with the current indices regardless.
        if (selectListener != null && !options1Items.isEmpty()) {
            selectListener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(),
                    wheel3 == null ? 0 : wheel3.getValue(), null);
        }
    }
}
