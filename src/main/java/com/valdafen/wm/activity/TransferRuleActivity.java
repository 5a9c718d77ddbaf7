package com.valdafen.wm.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valdafen.wm.R;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Static screen with the rules for giving points to another user.
 */
public class TransferRuleActivity extends AppCompatActivity implements CancelAdapt {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_rule);
    }
}
