/*
 * A user lookup delivers a FindUser entity. The score transfer result reuses
 * AddressResponseEntity.
 */
package com.valdafen.wm.view;

import com.valdafen.wm.entity.AddressResponseEntity;
import com.valdafen.wm.entity.FindUser;

public interface TransferScoreView {
    public void findUserCallback(FindUser entity);

    public void giveScoreCallback(AddressResponseEntity entity);
}
