/*
 * Implements BaseViewHolder with a no-op setUpView that ignores its data.
 */
package com.valdafen.wm.holder;

import com.valdafen.wm.base.BaseViewHolder;

public class HolderTwo implements BaseViewHolder {

    public HolderTwo() {
    }

    @Override
    public void setUpView(Object data) {
    }
}
