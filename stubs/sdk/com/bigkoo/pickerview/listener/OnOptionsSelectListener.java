// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no Maven registry
// here serves: the callback of OptionsPickerView, called on confirm with the chosen index of each
// wheel (this stand-in has one wheel, so options2 and options3 are 0) and the confirm button.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
