package com.jruilibrary.anim;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * Stand-in for the maker's UI library (not served by any registry): an animation a dialog plays
 * on its content view. Subclasses fill animatorSet in setAnimation; playOn runs it.
 */
public abstract class BaseAnimatorSet {
    protected long duration = 500;
    protected AnimatorSet animatorSet;

    public abstract void setAnimation(View view);

    public void playOn(View view) {
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
