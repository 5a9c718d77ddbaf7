/*
 * Shows a fixed service page from the activity_service layout, without the screen auto-sizing
 * adaptation.
 */
package com.valdafen.wm.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valdafen.wm.R;

import me.jessyan.autosize.internal.CancelAdapt;

public class ServiceActivity extends AppCompatActivity implements CancelAdapt {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
    }
}
