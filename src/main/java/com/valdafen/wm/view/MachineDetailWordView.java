/*
 * getWordMessage receives a MachinePraise entity. This interface has no FormSubmitView parent.
 */
package com.valdafen.wm.view;

import com.valdafen.wm.entity.MachinePraise;

public interface MachineDetailWordView{
    public void getWordMessage(MachinePraise entity);
}
