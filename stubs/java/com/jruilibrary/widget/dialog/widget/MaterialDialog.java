/*
 * Builds the whole dialog in code: a white card with rounded corners holds the title, the message
 * and a right-aligned row of three text buttons. The btnNum(2) call leaves two of those buttons
 * showing by default. The card sits in a transparent window 88% of the screen wide, and the
 * chained setters change these views before show.
 */
package com.jruilibrary.widget.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jruilibrary.anim.BaseAnimatorSet;
import com.jruilibrary.widget.dialog.listener.OnBtnClickL;

/**
 * Stand-in for the maker's UI library (not served by any registry): an alert with an optional
 * title, a message and one to three buttons in a row at the bottom right. Button i calls the i-th
 * listener given to setOnBtnClickL with its text; a button without a listener closes the dialog.
 * The show animation plays on the card when it opens; dismiss closes it at once.
 */
public class MaterialDialog extends Dialog {
    private final LinearLayout card;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView[] buttons = new TextView[3];
    private OnBtnClickL[] listeners = new OnBtnClickL[0];
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;

    public MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * dp);
        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(pad, pad, pad, (int) (8 * dp));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(4 * dp);
        card.setBackground(background);

        titleView = new TextView(context);
        titleView.setText("温馨提示");
        titleView.setTextSize(18);
        titleView.setTextColor(Color.parseColor("#DE000000"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(0, 0, 0, (int) (12 * dp));
        card.addView(titleView);

        contentView = new TextView(context);
        contentView.setTextSize(15);
        contentView.setTextColor(Color.parseColor("#8A000000"));
        card.addView(contentView);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.END);
        row.setPadding(0, (int) (16 * dp), 0, 0);
        String[] defaults = {"取消", "确定", "继续"};
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            TextView button = new TextView(context);
            button.setText(defaults[i]);
            button.setTextSize(15);
            button.setTextColor(Color.parseColor("#FF3F51B5"));
            button.setGravity(Gravity.CENTER);
            button.setPadding((int) (12 * dp), (int) (10 * dp), (int) (12 * dp), (int) (10 * dp));
            button.setOnClickListener(v -> onButton(index));
            row.addView(button);
            buttons[i] = button;
        }
        card.addView(row);
        btnNum(2);

        setContentView(card);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.88f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public MaterialDialog isTitleShow(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public MaterialDialog title(String title) {
        titleView.setText(title);
        return this;
    }

    public MaterialDialog content(String content) {
        contentView.setText(content);
        return this;
    }

    public MaterialDialog btnNum(int num) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setVisibility(i < num ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public MaterialDialog btnText(String... texts) {
        for (int i = 0; i < texts.length && i < buttons.length; i++) {
            buttons[i].setText(texts[i]);
        }
        return this;
    }

    public MaterialDialog showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return this;
    }

    public MaterialDialog dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    public void show() {
        super.show();
        if (showAnim != null) {
            showAnim.playOn(card);
        }
    }

    private void onButton(int index) {
        if (index < listeners.length && listeners[index] != null) {
            listeners[index].onBtnClick(buttons[index].getText().toString());
        } else {
            dismiss();
        }
    }
}
