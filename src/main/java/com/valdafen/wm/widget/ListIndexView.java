/*
 * Draws a column of 27 labels, A to Z and then #, each in an equal slice of the padded height, and
 * maps touches to the same slices. onDraw and onTouchEvent share the slot arithmetic and the
 * selected index. That index colours the touched label and goes back to -1 when the finger lifts
 * or the gesture is cancelled.
 */
package com.valdafen.wm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valdafen.wm.R;

/**
 * Vertical A-Z bar beside a list. Touching or sliding over a letter reports it through
 * selectIndex; lifting the finger calls hideSelect.
 */
public class ListIndexView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor;
    private final int selectColor;
    /**
     * -1 when no label is held; no index in onDraw's loop matches it, so every label then takes
     * normalColor.
     */
    private int selected = -1;
    private SelectIndexListener selectIndexListener;

    public ListIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = context.getResources().getColor(R.color.list_index_view_text);
        selectColor = context.getResources().getColor(R.color.list_index_view_select);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSelectIndex(SelectIndexListener selectIndexListener) {
        this.selectIndexListener = selectIndexListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets an equal share of the padded height, e.g. 540 px with no padding gives
        // 27 slots of 20 px.
        float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? selectColor : normalColor);
            // drawText places the baseline, and ascent is negative, so subtracting half of ascent
            // plus descent centres the glyphs on the slot's middle.
            float y = getPaddingTop() + slot * i + slot / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
                // With 20 px slots a touch at y 45 gives 2, the letter C; a view with no height to
                // share is sent to 0 instead of dividing by it.
                int index = slot <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / slot);
                // Touches above or below the bar, or a slide past its ends, still select the first
                // or last label.
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // A letter is reported once when the finger reaches it, not on every move.
                if (index != selected) {
                    selected = index;
                    invalidate();
                    if (selectIndexListener != null) {
                        selectIndexListener.selectIndex(LETTERS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                if (selectIndexListener != null) {
                    selectIndexListener.hideSelect();
                }
                return true;
            default:
                // Taking every event keeps the gesture with this view, so later moves and the lift
                // still arrive here.
                return true;
        }
    }

    public interface SelectIndexListener {
        void selectIndex(String upperIndex);

        void hideSelect();
    }
}
