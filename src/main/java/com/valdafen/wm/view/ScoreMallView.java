/*
 * Credit data arrives as CreditData and the gift list as a GiftEntity.
 */
package com.valdafen.wm.view;

import com.valdafen.wm.entity.CreditData;
import com.valdafen.wm.entity.GiftEntity;

public interface ScoreMallView {
    public void getCreditData(CreditData entity);
    public void getGiftList(GiftEntity entity);
}
