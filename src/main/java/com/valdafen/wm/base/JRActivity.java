/*
 * Base activity that fixes the start-up order for subclasses: status-bar style, the framework's
 * onCreate, the subclass layout, ButterKnife binding, the push agent's app-start call, then
 * initView and initData. It also implements AutoSize's CustomAdapt so layouts scale against screen
 * width.
 */
package com.valdafen.wm.base;

import android.graphics.Color;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.jrfunclibrary.base.activity.BaseActivity;
import com.jruilibrary.eyes.Eyes;
import com.umeng.message.PushAgent;

import me.jessyan.autosize.internal.CustomAdapt;

public abstract class JRActivity extends BaseActivity implements CustomAdapt {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenStyle();
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // Binding must follow setContentView, because the annotated views exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initView();
        initData();
    }

    public void setScreenStyle() {
        Eyes.setStatusBarLightMode(this, Color.WHITE);
    }

    /**
     * 设置布局资源id即可，其他的全部交给ButterKnife完成
     *
     * @return 布局Id
     */
    protected abstract int getContentView();

    /**
     * 初使化各个控件
     */
    protected abstract void initView();

    /**
     * 初使化数据
     */
    protected abstract void initData();


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth returning true, the screen width counts as 750 design units.
        return 750;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
