package com.valdafen.wm.base;

import android.content.Context;

/**
 * Base of the app's list adapters. Each subclass keeps its own data and context; this class only
 * gives getItem a default, for adapters that never look items up through the list.
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {

    public BaseAdapter() {
    }

    public BaseAdapter(Context context) {
    }

    /**
     * Adapters whose items are read through the list override this; here there is no item.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }
}
