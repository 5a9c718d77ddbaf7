package com.loonggg.textwrapviewlib.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Stand-in for TextWrapView (not served by any registry): shows a block of HTML text (paragraphs
 * and the like), wrapped to the view's width, in one colour and text size.
 */
public class TextWrapView extends TextView {

    public TextWrapView(Context context) {
        super(context);
    }

    public TextWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows this HTML text in this colour at this size (sp).
     */
    @SuppressWarnings("deprecation")
    public void setText(String html, int textColor, int textSize) {
        setTextColor(textColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        setText(Html.fromHtml(html == null ? "" : html));
    }
}
