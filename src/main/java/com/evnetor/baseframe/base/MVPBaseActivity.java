package com.evnetor.baseframe.base;

import android.os.Bundle;

import com.evnetor.baseframe.base.activity.BaseActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Screen with a presenter of type T, created from the class's type arguments and attached to
 * this screen as its view V in onCreate; it is detached in onDestroy.
 */
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends BaseActivity implements BaseView {

    protected T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Walks up to the first superclass type argument that is a concrete BasePresenterImpl class,
     * e.g. LoginPresenter in {@code LoginActivity extends MVPBaseActivity<LoginContract.View,
     * LoginPresenter>}, and creates it with its no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    private T createPresenter() {
        for (Class<?> cls = getClass(); cls != null; cls = cls.getSuperclass()) {
            Type type = cls.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (argument instanceof Class && BasePresenterImpl.class.isAssignableFrom((Class<?>) argument)) {
                    try {
                        return (T) ((Class<?>) argument).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot create presenter " + argument, e);
                    }
                }
            }
        }
        throw new IllegalStateException("no presenter type argument on " + getClass());
    }
}
