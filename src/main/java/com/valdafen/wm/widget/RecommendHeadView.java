/*
 * A FrameLayout with only a Context constructor, so it is built in code.
 */
package com.valdafen.wm.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

public class RecommendHeadView extends FrameLayout {

    public RecommendHeadView(@NonNull Context context) {
        super(context);

    }

}
