/*
 * Presenter for the recommend screen, with only the behaviour it inherits and no members of its
 * own.
 */
package com.ixvodor.hichat88.function.main.tabfriends.friendinfo;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BasePresenterImpl;

public class RecommendToFriendPresenter extends BasePresenterImpl<Object>  implements BasePresenter {

}
