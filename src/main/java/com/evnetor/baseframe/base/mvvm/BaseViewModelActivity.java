/*
 * Base activity that creates a view model of the class named by its first generic argument and
 * reacts to the model's HttpState stream. In onCreate the view model comes from ViewModelProvider
 * keyed on that class. Each posted state first hides the loading view. Code 1 hides the default
 * view; any other code shows the message and, when the state asks for it, shows the error default
 * view through OnBadHttpRequest.
 */
package com.evnetor.baseframe.base.mvvm;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.network.bean.HttpState;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract  class BaseViewModelActivity<T extends BaseViewModel> extends BaseActivity {
    public T mViewModel;

    /**
     * Subclasses can override this to handle a failed request differently; by default it shows the
     * error default view with the message.
     */
    public void OnBadHttpRequest(String msg) {
        showErrorDefaultView(msg);
    }
    // 获取去T泛型的class ，强制转换为T
    public Class<T> getGetTClassType(){

        try {
            // Reads the type argument from the direct superclass declaration. When the concrete
            // class extends this one indirectly or through a type variable, one of the casts fails
            // and null is returned.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new ViewModelProvider(this).get(getGetTClassType());
        mViewModel.getStateLiveData().observe(this, new Observer<HttpState>() {
            @Override
            public void onChanged(HttpState httpState) {
                hideLoadingView();
                switch (httpState.getCode()){
                    case 1:
                        hideDefaultView();
                        break;

                    // Same handling as other failure codes, except the message gets a prefix.
                    case -1000:
                        showMsg("请求出错："+httpState.getMsg());
                        if(httpState.isShouldShowDefultView()){
                            OnBadHttpRequest(httpState.getMsg());
                        }
                        break;
                    default:
                        showMsg(httpState.getMsg());
                        if(httpState.isShouldShowDefultView()){
                            OnBadHttpRequest(httpState.getMsg());
                        }
                        break;
                }
            }
        });
    }




}
