/*
 * Only supplies the activity_question_detail layout; initView and initData do nothing, so there is
 * no wiring or data loading.
 */
package com.valdafen.wm.activity;

import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;

import me.jessyan.autosize.internal.CancelAdapt;

public class QuestionDetailActivity extends JRActivity implements CancelAdapt {
    @Override
    protected int getContentView() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
