package com.jruilibrary.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the maker's UI library (not served by any registry): a TextView with one icon
 * beside its text, of a set size, on the side given by the direction (1 left, 2 top, 3 right,
 * 4 bottom). Each setter returns the view so calls can be chained.
 */
public class RTextView extends TextView {
    public static final int ICON_DIR_LEFT = 1;
    public static final int ICON_DIR_TOP = 2;
    public static final int ICON_DIR_RIGHT = 3;
    public static final int ICON_DIR_BOTTOM = 4;

    private Drawable iconNormal;
    private int iconWidth;
    private int iconHeight;
    private int iconDirection = ICON_DIR_LEFT;

    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RTextView setIconNormal(Drawable icon) {
        this.iconNormal = icon == null ? null : icon.mutate();
        applyIcon();
        return this;
    }

    public RTextView setIconWidth(int width) {
        this.iconWidth = width;
        applyIcon();
        return this;
    }

    public RTextView setIconHeight(int height) {
        this.iconHeight = height;
        applyIcon();
        return this;
    }

    public RTextView setIconDirection(int direction) {
        this.iconDirection = direction;
        applyIcon();
        return this;
    }

    private void applyIcon() {
        if (iconNormal != null) {
            int w = iconWidth > 0 ? iconWidth : iconNormal.getIntrinsicWidth();
            int h = iconHeight > 0 ? iconHeight : iconNormal.getIntrinsicHeight();
            iconNormal.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
        }
        Drawable left = iconDirection == ICON_DIR_LEFT ? iconNormal : null;
        Drawable top = iconDirection == ICON_DIR_TOP ? iconNormal : null;
        Drawable right = iconDirection == ICON_DIR_RIGHT ? iconNormal : null;
        Drawable bottom = iconDirection == ICON_DIR_BOTTOM ? iconNormal : null;
        setCompoundDrawables(left, top, right, bottom);
    }
}
