/*
 * Presenter for the account info screen, with no behaviour beyond its base class.
 */
package com.ixvodor.hichat88.function.main.tabmine.personaldata.accountinfo

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BasePresenterImpl

class AccountInfoPresenter : BasePresenterImpl<Any>(), BasePresenter {


}
