/*
 * An empty presenter that adds nothing to BasePresenterImpl; its view type is Object.
 */
package com.ixvodor.hichat88.function.main.tabgroup.selecttype;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BasePresenterImpl;

public class SelectGroupTypePresenter extends BasePresenterImpl<Object> implements BasePresenter {
}
