package com.jruilibrary.widget.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stand-in for the maker's UI library (not served by any registry): called when an item of an
 * action sheet is tapped.
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
