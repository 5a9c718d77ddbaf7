/*
 * The invite list arrives as an InviteEntity. Focus on and off report a success flag and an int
 * position, as in CircleView.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.InviteEntity;

public interface InviteListView extends FormSubmitView {
    public void getInviteList(InviteEntity entity);
    public void focusOn(boolean isSuccess, int position);
    public void focusOff(boolean isSuccess, int position);
}
