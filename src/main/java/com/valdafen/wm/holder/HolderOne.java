/*
 * Implements BaseViewHolder with a no-op setUpView that ignores its data.
 */
package com.valdafen.wm.holder;

import com.valdafen.wm.base.BaseViewHolder;

public class HolderOne implements BaseViewHolder {

    public HolderOne() {
    }

    @Override
    public void setUpView(Object data) {
    }
}
