// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no Maven registry
// here serves: the callback of TimePickerView, called on confirm with the chosen date and the
// confirm button.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
