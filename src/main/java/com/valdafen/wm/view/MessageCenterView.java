/*
 * getMessageList receives a MessagePage entity. There is no FormSubmitView parent.
 */
package com.valdafen.wm.view;

import com.valdafen.wm.entity.MessagePage;

public interface MessageCenterView{
    public void getMessageList(MessagePage entity);
}
