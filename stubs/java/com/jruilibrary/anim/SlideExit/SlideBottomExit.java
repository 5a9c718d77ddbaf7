package com.jruilibrary.anim.SlideExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.jruilibrary.anim.BaseAnimatorSet;

/**
 * Stand-in for the maker's UI library (not served by any registry): the view slides down and
 * fades out.
 */
public class SlideBottomExit extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        float dp = view.getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0f, 250 * dp),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
    }
}
