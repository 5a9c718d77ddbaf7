package com.valdafen.wm.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that calls back when the view is tapped twice within the double-tap timeout.
 */
public class OnDoubleClickListener implements View.OnTouchListener {
    private final DoubleClickCallback callback;
    private long lastDownTime = 0;

    public OnDoubleClickListener(DoubleClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            long downTime = event.getEventTime();
            if (lastDownTime != 0 && downTime - lastDownTime <= ViewConfiguration.getDoubleTapTimeout()) {
                // A third tap starts a new pair instead of counting as another double tap.
                lastDownTime = 0;
                if (callback != null) {
                    callback.onDoubleClick();
                }
            } else {
                lastDownTime = downTime;
            }
        }
        return true;
    }

    public interface DoubleClickCallback {
        void onDoubleClick();
    }
}
