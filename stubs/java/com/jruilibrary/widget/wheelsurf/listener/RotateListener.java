package com.jruilibrary.widget.wheelsurf.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Stand-in for the maker's UI library (not served by any registry): what a lottery wheel reports:
 * the start button was tapped, each frame of the spin, and where the spin stopped with that
 * segment's description.
 */
public interface RotateListener {
    void rotateBefore(ImageView goImg);

    void rotating(ValueAnimator valueAnimator);

    void rotateEnd(int position, String des);
}
