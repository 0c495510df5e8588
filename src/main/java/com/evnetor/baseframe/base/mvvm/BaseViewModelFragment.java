/*
 * Fragment counterpart of the view-model activity: in onCreate it resolves the first generic
 * argument of the direct superclass declaration and creates the view model from it, then watches
 * its HttpState stream. Here code 1 shows the loading view, code 2 hides the default view, code 3
 * logs the state, and other codes are ignored.
 */
package com.evnetor.baseframe.base.mvvm;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.network.bean.HttpState;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseViewModelFragment<T extends BaseViewModel> extends LazyBaseFragment {

    public T mViewModel;

    public Class<T> getGetTClassType(){

        try {
            // A subclass whose direct superclass declaration carries no concrete first type
            // argument fails one of the casts and gets null.
            Type type = getClass().getGenericSuperclass();
            ParameterizedType p = (ParameterizedType) type;
            Class<T> cls = (Class<T>) p.getActualTypeArguments()[0];
            return cls;
        } catch (ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(getGetTClassType());
        mViewModel.getStateLiveData().observe(this, new Observer<HttpState>() {
            @Override
            public void onChanged(HttpState httpState) {
                switch (httpState.getCode()){
                    case 1:
                        showLoadingView();
                        break;
                    case 2:
                        hideDefaultView();
                        break;
                    case 3:
                      LogUtil.d("test:"+httpState);
                      break;
                }
            }
        });
    }



}
