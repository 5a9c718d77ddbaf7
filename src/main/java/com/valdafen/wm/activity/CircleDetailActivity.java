/*
 * Shows the activity_circle_detail layout and does nothing else.
 */
package com.valdafen.wm.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valdafen.wm.R;

public class CircleDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
    }

}
