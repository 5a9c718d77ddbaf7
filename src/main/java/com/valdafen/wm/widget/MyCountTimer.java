package com.valdafen.wm.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.valdafen.wm.R;

/**
 * Countdown shown in a TextView, e.g. on the "get code" button: each tick shows the seconds left,
 * and the end shows the end text and enables the view again.
 */
public class MyCountTimer extends CountDownTimer {
    private static final long MILLIS_IN_FUTURE = 60 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;

    private final TextView textView;
    private final int endTextId;
    private boolean useColors = false;
    private int normalColor;
    private int timingColor;

    public MyCountTimer(long millisInFuture, long countDownInterval, TextView textView, int endTextId) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.endTextId = endTextId;
    }

    /**
     * A 60 second countdown in one second steps. The text takes timingColor while counting and
     * normalColor again at the end.
     */
    public MyCountTimer(TextView textView, int normalColor, int timingColor) {
        this(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL, textView, R.string.my_count_timer_again);
        this.useColors = true;
        this.normalColor = normalColor;
        this.timingColor = timingColor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (useColors) {
            textView.setTextColor(timingColor);
        }
        textView.setText(textView.getContext().getString(R.string.my_count_timer_tick, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        if (useColors) {
            textView.setTextColor(normalColor);
        }
        textView.setText(endTextId);
        textView.setEnabled(true);
    }
}
