package com.evnetor.baseframe.base.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.base.BaseView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fragment with a presenter of type T, created from the class's type arguments and attached to
 * this fragment as its view V in onCreate, before initView runs; it is detached in onDestroy.
 */
public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>> extends LazyBaseFragment implements BaseView {

    protected T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Walks up to the first superclass type argument that is a concrete BasePresenterImpl class,
     * e.g. ConversationPresenter in {@code ConversationFragment extends
     * MVPBaseFragment<ConversationContract.View, ConversationPresenter>}, and creates it with its
     * no-argument constructor.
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
