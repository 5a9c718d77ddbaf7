package com.jruilibrary.anim.BounceEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.jruilibrary.anim.BaseAnimatorSet;

/**
 * Stand-in for the maker's UI library (not served by any registry): the view drops in from above,
 * overshoots a little and settles, fading in.
 */
public class BounceTopEnter extends BaseAnimatorSet {

    public BounceTopEnter() {
        duration = 700;
    }

    @Override
    public void setAnimation(View view) {
        float dp = view.getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", -250 * dp, 30 * dp, -10 * dp, 0f));
    }
}
