/*
 * One callback that receives CreditData, the same type ScoreMallView.getCreditData takes.
 */
package com.valdafen.wm.view;

import com.valdafen.wm.entity.CreditData;

public interface MineView {
    public void getCreditData(CreditData entity);
}
