// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no Maven registry
// here serves: called with the picker when its dialog closes, by confirm, cancel or back.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
