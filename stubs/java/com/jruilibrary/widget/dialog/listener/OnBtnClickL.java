package com.jruilibrary.widget.dialog.listener;

/**
 * Stand-in for the maker's UI library (not served by any registry): called when a dialog button
 * is tapped, with that button's text.
 */
public interface OnBtnClickL {
    void onBtnClick(String btnText);
}
