/*
 * Builds a wheel row in code: a frame holding one TextView that fills the width, centred, kept to
 * one line at 16 sp, with 10 dp padding on each side; setText changes only that text.
 */
package com.valdafen.wm.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valdafen.wm.R;

/**
 * One row of a wheel picker: a single line of centred text.
 */
public class NewWheelItem extends FrameLayout {
    private final TextView textView;

    public NewWheelItem(Context context) {
        super(context);
        // 10 dp in pixels, e.g. 20 px at density 2; the cast drops any fraction.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(context.getResources().getColor(R.color.new_wheel_item_text));
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
