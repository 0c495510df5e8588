package com.evnetor.baseframe.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evnetor.baseframe.R;
import com.evnetor.baseframe.base.BaseView;
import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.utils.NetworkUtil;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.view.loading.LoginLoadingDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment whose view comes from initView and whose data is loaded by initData once per view:
 * right after the view is made, or, when shouldLazyLoad() says so, only once the fragment is
 * first seen: resumed, not hidden and, in a ViewPager, the current page. A new view (after
 * onDestroyView) is loaded again. The loading and default views are laid over the view.
 */
public abstract class LazyBaseFragment extends Fragment implements BaseView {

    protected View rootView;
    private FrameLayout stateLayout;
    private TextView defaultView;
    private int defaultViewState;
    private View loadingView;
    private LoginLoadingDialog loadingDialog;
    private boolean isDataLoaded;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected abstract View initView(LayoutInflater inflater);

    /**
     * Called once per view, as shouldLazyLoad() decides.
     */
    protected void initData() {
    }

    /**
     * True to wait with initData until the fragment is first seen, e.g. for pages of a ViewPager
     * that load over the network; false (the default) to load as soon as the view is made.
     */
    protected boolean shouldLazyLoad() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = initView(inflater);
        stateLayout = new FrameLayout(inflater.getContext());
        stateLayout.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return stateLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!shouldLazyLoad()) {
            isDataLoaded = true;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDataIfVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadDataIfVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadDataIfVisible();
        }
    }

    private void loadDataIfVisible() {
        if (!isDataLoaded && rootView != null && isResumed() && !isHidden() && getUserVisibleHint()) {
            isDataLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDataLoaded = false;
        rootView = null;
        stateLayout = null;
        defaultView = null;
        loadingView = null;
    }

    @Override
    public void onDestroy() {
        hideLoadingDialog();
        dispose();
        super.onDestroy();
    }

    /**
     * The view made by initView; null before onCreateView and after onDestroyView.
     */
    public View getRootView() {
        return rootView;
    }

    public FragmentActivity getBaseActivity() {
        return getActivity();
    }

    /**
     * A new "no data" view for an adapter's empty view.
     */
    public View getEmptyView() {
        return UiUtil.inflate(R.layout.layout_no_data);
    }

    @Override
    public void showHint(String msg) {
        ToastUtil.showInfo(msg);
    }

    /**
     * True when a network is connected; otherwise shows a hint and returns false.
     */
    public boolean isNetworkerConnectHint() {
        if (NetworkUtil.isNetworkerConnect()) {
            return true;
        }
        showHint(UiUtil.getString(R.string.base_network_error));
        return false;
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoginLoadingDialog.Builder(requireActivity()).create();
        }
        if (!loadingDialog.isShowing() && isAdded()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadingView() {
        if (stateLayout == null) {
            return;
        }
        if (loadingView == null) {
            loadingView = getLayoutInflater().inflate(R.layout.layout_loading_view, stateLayout, false);
            stateLayout.addView(loadingView);
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.bringToFront();
    }

    @Override
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Screens with a refresh layout close it here.
     */
    @Override
    public void hideRefreshView() {
    }

    public void showDefaultView() {
        showDefaultView(BaseActivity.DEFAULT_VIEW_NO_NETWORK, UiUtil.getString(R.string.base_default_no_network));
    }

    public void showErrorDefaultView(String msg) {
        showDefaultView(BaseActivity.DEFAULT_VIEW_ERROR, msg);
    }

    private void showDefaultView(int state, String hint) {
        if (stateLayout == null) {
            return;
        }
        if (defaultView == null) {
            defaultView = (TextView) getLayoutInflater().inflate(R.layout.layout_default_view, stateLayout, false);
            defaultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDefaultViewClick(defaultViewState);
                }
            });
            stateLayout.addView(defaultView);
        }
        defaultViewState = state;
        defaultView.setText(hint);
        defaultView.setVisibility(View.VISIBLE);
        defaultView.bringToFront();
    }

    public void hideDefaultView() {
        if (defaultView != null) {
            defaultView.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the default view is tapped, with BaseActivity.DEFAULT_VIEW_NO_NETWORK or
     * DEFAULT_VIEW_ERROR.
     */
    public void onDefaultViewClick(int code) {
    }

    @Override
    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * Stops tracking the subscription without disposing it.
     */
    @Override
    public void removeDisposable(Disposable disposable) {
        compositeDisposable.delete(disposable);
    }

    @Override
    public void dispose() {
        compositeDisposable.clear();
    }
}
