/*
 * The message list arrives as a CircleEntity. The focus and zan callbacks each carry a success
 * flag plus an int position.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.CircleEntity;

public interface CircleView extends FormSubmitView{
    public void getCircleMessageList(CircleEntity entity);

    public void focusOn(boolean isSuccess, int position);
    public void focusOff(boolean isSuccess, int position);
    // 回答点赞
    public void answerZan(boolean isSuccess, int position);
}
