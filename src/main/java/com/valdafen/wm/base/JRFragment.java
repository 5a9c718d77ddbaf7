/*
 * Base fragment that splits creation into three hooks called in lifecycle order: getContentView
 * from onCreateView, initView from onViewCreated and initData from onActivityCreated. It keeps the
 * host activity as context and the inflated root as view, which getViewById searches. Being
 * abstract, it leaves onItemClick to subclasses.
 */
package com.valdafen.wm.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jrfunclibrary.base.fragment.BaseFragment;

public abstract class JRFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    protected Context context;
    protected View view;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is assigned here, so it is still null in anything that runs before onCreate.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = getContentView(inflater);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initData(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    protected <T extends View> T getViewById(int id) {
        // Works only after onCreateView has stored the root; before that, view is null.
        return view.findViewById(id);
    }

    /**
     * 填充布局
     */
    protected abstract View getContentView(LayoutInflater inflater);

    /**
     * 初始化控件
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);

}
