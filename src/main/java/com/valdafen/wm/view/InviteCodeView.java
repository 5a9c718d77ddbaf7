/*
 * The invite code arrives as an InviteCodeEntity. A submit result reuses AddressResponseEntity,
 * which the address and score-transfer callbacks also take.
 */
package com.valdafen.wm.view;

import com.valdafen.wm.entity.AddressResponseEntity;
import com.valdafen.wm.entity.InviteCodeEntity;

public interface InviteCodeView {
    public void getInviteCode(InviteCodeEntity entity);

    public void isSubmitSuccess(AddressResponseEntity entity);
}
