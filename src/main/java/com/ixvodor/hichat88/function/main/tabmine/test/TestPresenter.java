/*
 * Adds nothing to BasePresenterImpl; it only fills TestActivity's presenter type parameter.
 */
package com.ixvodor.hichat88.function.main.tabmine.test;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BasePresenterImpl;

public class TestPresenter extends BasePresenterImpl<Object> implements BasePresenter {
}
