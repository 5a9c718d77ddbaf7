package com.valdafen.wm.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment with a presenter. The layout comes from provideContentViewId and is bound with
 * ButterKnife; then initView, initData and initListener run in that order. loadData runs once per
 * view, when the view exists and the fragment is visible to the user, so a page in a ViewPager
 * loads when it is first shown.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment {
    protected T mPresenter;
    protected Activity mActivity;
    private Unbinder unbinder;
    private boolean viewCreated = false;
    private boolean dataLoaded = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(provideContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        initData();
        initListener();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (viewCreated && getUserVisibleHint() && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        dataLoaded = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * 布局资源id
     */
    protected abstract int provideContentViewId();

    protected abstract T createPresenter();

    /**
     * 初始化控件，布局已绑定
     */
    public void initView(View rootView) {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 设置监听
     */
    public void initListener() {
    }

    /**
     * 请求数据，页面第一次对用户可见时调用
     */
    protected abstract void loadData();
}
