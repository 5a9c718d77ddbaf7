package com.jruilibrary.widget.wheelsurf.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jruilibrary.widget.wheelsurf.listener.RotateListener;

/**
 * Stand-in for the maker's UI library (not served by any registry): a lottery wheel. The wheel
 * picture (mainImgRes) is split into typeNum equal segments numbered 1..typeNum clockwise, segment 1
 * centred under the pointer at the top when the picture is upright; the start button (goImgRes)
 * sits in the middle. A tap on the button calls rotateBefore; startRotate(position) spins the wheel
 * at least minTimes turns (minTimes seconds plus varTime ms per segment counted) and stops with that
 * segment under the pointer, then calls rotateEnd(position, deses[position - 1]).
 */
public class WheelSurfView extends FrameLayout {
    private final ImageView wheel;
    private final ImageView goImg;
    private Builder config = new Builder();
    private RotateListener rotateListener;
    private boolean rotating;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wheel = new ImageView(context);
        wheel.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        goImg = new ImageView(context);
        goImg.setOnClickListener(v -> {
            if (!rotating && rotateListener != null) {
                rotateListener.rotateBefore(goImg);
            }
        });
        addView(goImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setConfig(Builder builder) {
        this.config = builder;
        if (builder.mainImgRes != 0) wheel.setImageResource(builder.mainImgRes);
        if (builder.goImgRes != 0) goImg.setImageResource(builder.goImgRes);
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    public void startRotate(final int position) {
        float segment = 360f / config.typeNum;
        float from = wheel.getRotation() % 360f;
        float stop = (360f - (position - 1) * segment) % 360f;
        float to = from + config.minTimes * 360f + ((stop - from) % 360f + 360f) % 360f;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(config.minTimes * 1000L + (long) config.varTime * position);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            wheel.setRotation((Float) animation.getAnimatedValue());
            if (rotateListener != null) rotateListener.rotating(animation);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rotating = false;
                if (rotateListener != null) {
                    rotateListener.rotateEnd(position, config.deses[position - 1]);
                }
            }
        });
        rotating = true;
        animator.start();
    }

    /** The wheel's settings; build() returns the same builder, which setConfig takes. */
    public static class Builder {
        private int type;
        private String[] deses;
        private int mainImgRes;
        private int minTimes = 3;
        private int typeNum = 6;
        private int varTime = 75;
        private int goImgRes;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setDeses(String[] deses) {
            this.deses = deses;
            return this;
        }

        public Builder setMainImgRes(int mainImgRes) {
            this.mainImgRes = mainImgRes;
            return this;
        }

        public Builder setMinTimes(int minTimes) {
            this.minTimes = minTimes;
            return this;
        }

        public Builder setTypeNum(int typeNum) {
            this.typeNum = typeNum;
            return this;
        }

        public Builder setVarTime(int varTime) {
            this.varTime = varTime;
            return this;
        }

        public Builder setGoImgRes(int goImgRes) {
            this.goImgRes = goImgRes;
            return this;
        }

        public Builder build() {
            return this;
        }
    }
}
