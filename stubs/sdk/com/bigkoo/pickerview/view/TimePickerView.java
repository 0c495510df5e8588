// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no Maven registry
// here serves: the date/time picker built by TimePickerBuilder. One wheel per field switched on by
// setType (year, month, day, hour, minute, second), each followed by its label. The wheels start at
// setDate and keep inside setRangDate (days follow the chosen month); fields without a wheel keep
// the value of setDate. Confirm calls the listener with the chosen Date.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    /** Current value of each field; the month is 0-based as in Calendar. */
    private final int[] values = new int[6];
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar start,
                          Calendar end, boolean[] type, String[] labels, boolean isDialog,
                          int dividerColor, int contentTextSize, boolean cyclic) {
        super(context, isDialog, dividerColor, contentTextSize, cyclic);
        this.listener = listener;
        this.start = start;
        this.end = end;
        Calendar initial = date;
        if (initial.before(start)) {
            initial = start;
        } else if (initial.after(end)) {
            initial = end;
        }
        for (int i = 0; i < 6; i++) {
            values[i] = initial.get(FIELDS[i]);
            if (type[i]) {
                final int field = i;
                pickers[i] = addWheel(labels[i]);
                pickers[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                    values[field] = newVal - offset(field);
                    refresh(field + 1);
                });
            }
        }
        refresh(0);
    }

    /** The month wheel shows 1..12 for Calendar's 0..11. */
    private static int offset(int field) {
        return field == 1 ? 1 : 0;
    }

    /** Recomputes the bounds of the fields from the given one on, and keeps each value inside them. */
    private void refresh(int from) {
        for (int i = from; i < 6; i++) {
            int lo = naturalMin(i);
            int hi = naturalMax(i);
            boolean atStart = true;
            boolean atEnd = true;
            for (int k = 0; k < i; k++) {
                atStart &= values[k] == start.get(FIELDS[k]);
                atEnd &= values[k] == end.get(FIELDS[k]);
            }
            if (atStart) {
                lo = Math.max(lo, start.get(FIELDS[i]));
            }
            if (atEnd) {
                hi = Math.min(hi, end.get(FIELDS[i]));
            }
            if (hi < lo) {
                hi = lo;
            }
            values[i] = Math.min(Math.max(values[i], lo), hi);
            NumberPicker picker = pickers[i];
            if (picker != null) {
                int off = offset(i);
                picker.setMinValue(lo + off);
                picker.setMaxValue(hi + off);
                picker.setValue(values[i] + off);
                picker.setWrapSelectorWheel(cyclic);
            }
        }
    }

    private int naturalMin(int i) {
        switch (i) {
            case 0: return start.get(Calendar.YEAR);
            case 2: return 1;
            default: return 0;
        }
    }

    private int naturalMax(int i) {
        switch (i) {
            case 0: return end.get(Calendar.YEAR);
            case 1: return 11;
            case 2: return new GregorianCalendar(values[0], values[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3: return 23;
            default: return 59;
        }
    }

    @Override
    protected void onSubmit(View clickView) {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        if (listener != null) {
            listener.onTimeSelect(chosen.getTime(), clickView);
        }
    }
}
