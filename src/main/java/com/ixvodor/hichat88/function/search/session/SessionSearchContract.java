/*
 * Declares empty presenter and view contracts for the session search screen, which searches
 * locally.
 */
package com.ixvodor.hichat88.function.search.session;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;

public class SessionSearchContract {
    interface Presenter  extends BasePresenter<View> {
    }

    interface View extends BaseView{
    }
}
