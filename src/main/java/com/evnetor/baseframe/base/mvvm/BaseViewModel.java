package com.evnetor.baseframe.base.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evnetor.baseframe.network.bean.HttpState;

/**
 * ViewModel whose request states are published on getStateLiveData(); BaseViewModelActivity and
 * BaseViewModelFragment observe it.
 */
public class BaseViewModel extends ViewModel {

    private final MutableLiveData<HttpState> stateLiveData = new MutableLiveData<>();

    public MutableLiveData<HttpState> getStateLiveData() {
        return stateLiveData;
    }
}
