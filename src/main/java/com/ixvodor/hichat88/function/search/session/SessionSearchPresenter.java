/*
 * Supplies the base presenter for session search and adds no behavior of its own.
 */
package com.ixvodor.hichat88.function.search.session;

import com.evnetor.baseframe.base.BasePresenterImpl;

public class SessionSearchPresenter extends BasePresenterImpl<SessionSearchContract.View> implements SessionSearchContract.Presenter {
}
