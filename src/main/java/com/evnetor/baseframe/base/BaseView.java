package com.evnetor.baseframe.base;

import com.evnetor.baseframe.interfaces.DisposableManager;

/**
 * View side of an MVP screen: hints, loading states, and the subscriptions it keeps until it is
 * destroyed.
 */
public interface BaseView extends DisposableManager {

    void showHint(String msg);

    void showLoadingDialog();

    void hideLoadingDialog();

    void showLoadingView();

    void hideLoadingView();

    void hideRefreshView();
}
