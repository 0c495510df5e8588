// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no Maven registry
// here serves: the options picker built by OptionsPickerBuilder, with the one wheel the app uses
// (setPicker(List)). Items are shown by toString(); confirm calls the listener with the chosen
// index.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final int selectOption;
    private NumberPicker wheel;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int selectOption,
                             boolean isDialog, int dividerColor, int contentTextSize, boolean cyclic) {
        super(context, isDialog, dividerColor, contentTextSize, cyclic);
        this.listener = listener;
        this.selectOption = selectOption;
    }

    public void setPicker(List<T> items) {
        if (wheel == null) {
            wheel = addWheel(null);
        }
        String[] shown = new String[Math.max(items.size(), 1)];
        shown[0] = "";
        for (int i = 0; i < items.size(); i++) {
            shown[i] = String.valueOf(items.get(i));
        }
        // The shown values must be swapped while the range fits both the old and the new array.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(Math.min(Math.max(selectOption, 0), shown.length - 1));
        wheel.setWrapSelectorWheel(cyclic);
    }

    @Override
    protected void onSubmit(View clickView) {
        if (listener != null && wheel != null) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0, clickView);
        }
    }
}
