/*
 * Holds back loadData until the view exists and the fragment is visible to the user, then runs it
 * once per view. onCreateView binds views and calls initViews and initListeners before marking the
 * fragment prepared. Both onCreateView and setUserVisibleHint call lazyLoad.
 */
package com.lanrevex.finance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 懒加载Fragment：视图建好后绑定控件，页面首次对用户可见时才加载数据
 */
public abstract class LazyFragment extends Fragment {
    protected View rootView;
    private boolean isPrepared;
    private boolean isLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        initListeners();
        isPrepared = true;
        // A rebuilt view resets isLoaded, so the data loads again for the new view.
        isLoaded = false;
        lazyLoad();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before onCreateView; isPrepared is then false, and the load waits until
        // the view is built.
        lazyLoad();
    }

    private void lazyLoad() {
        if (isPrepared && !isLoaded && getUserVisibleHint()) {
            isLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void loadData();
}
