package com.jruilibrary.widget.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's UI library (not served by any registry): a red count badge laid over a
 * target view at one of its corners. bindTarget puts the badge inside the target when the target is
 * a FrameLayout or RelativeLayout, and otherwise wraps the target in a FrameLayout that holds both.
 * A number above 0 is shown (above 99 as "99+"); 0 or less hides the badge.
 */
public class QBadgeView extends TextView {
    private View target;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private int offsetX;
    private int offsetY;

    public QBadgeView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F44336"));
        background.setCornerRadius(100 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        int padH = (int) (4 * density);
        int padV = (int) (1 * density);
        setPadding(padH, padV, padH, padV);
        setVisibility(GONE);
    }

    public QBadgeView bindTarget(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        this.target = target;
        ViewGroup host;
        if (target instanceof FrameLayout || target instanceof RelativeLayout) {
            host = (ViewGroup) target;
        } else {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout wrapper = new FrameLayout(getContext());
            wrapper.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(wrapper, index, params);
            host = wrapper;
        }
        host.addView(this, placement(host));
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isDpValue) {
        setTextSize(isDpValue ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.badgeGravity = gravity;
        replace();
        return this;
    }

    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1f;
        this.offsetX = (int) (offsetX * scale);
        this.offsetY = (int) (offsetY * scale);
        replace();
        return this;
    }

    /**
     * A negative number hides the badge here just as 0 does, unlike the library's QBadgeView,
     * which hides the badge only at 0 and shows a plain dot with no number for a negative value.
     */
    public QBadgeView setBadgeNumber(int number) {
        if (number > 0) {
            setText(number > 99 ? "99+" : String.valueOf(number));
            setVisibility(VISIBLE);
        } else {
            setText("");
            setVisibility(GONE);
        }
        return this;
    }

    private void replace() {
        if (target != null && getParent() != null) {
            setLayoutParams(placement((ViewGroup) getParent()));
        }
    }

    private ViewGroup.LayoutParams placement(ViewGroup host) {
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        int vertical = badgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontal = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        ViewGroup.MarginLayoutParams params;
        if (host instanceof RelativeLayout) {
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(wrap, wrap);
            rp.addRule(vertical == Gravity.BOTTOM ? RelativeLayout.ALIGN_PARENT_BOTTOM
                    : vertical == Gravity.CENTER_VERTICAL ? RelativeLayout.CENTER_VERTICAL
                    : RelativeLayout.ALIGN_PARENT_TOP);
            rp.addRule(horizontal == Gravity.LEFT ? RelativeLayout.ALIGN_PARENT_LEFT
                    : horizontal == Gravity.CENTER_HORIZONTAL ? RelativeLayout.CENTER_HORIZONTAL
                    : RelativeLayout.ALIGN_PARENT_RIGHT);
            params = rp;
        } else {
            params = new FrameLayout.LayoutParams(wrap, wrap, horizontal | vertical);
        }
        if (horizontal == Gravity.LEFT) {
            params.leftMargin = offsetX;
        } else {
            params.rightMargin = offsetX;
        }
        if (vertical == Gravity.BOTTOM) {
            params.bottomMargin = offsetY;
        } else {
            params.topMargin = offsetY;
        }
        return params;
    }
}
