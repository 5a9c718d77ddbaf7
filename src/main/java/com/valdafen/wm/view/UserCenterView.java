/*
 * One callback that receives a UserCenterHead entity, with no FormSubmitView parent.
 */
package com.valdafen.wm.view;

import com.valdafen.wm.entity.UserCenterHead;

public interface UserCenterView{
    public void getUserCenterHead(UserCenterHead entity);
}
