package com.valdafen.wm.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Dialog with a typed view lookup for subclasses that set their own content view.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }
}
