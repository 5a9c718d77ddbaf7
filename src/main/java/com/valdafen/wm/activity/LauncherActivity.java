package com.valdafen.wm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valdafen.wm.entity.Ad;
import com.valdafen.wm.utils.SharePreferenceUtils;

/**
 * The app's start: the splash ad when the record MainActivity saved says to show one, else the
 * main screen.
 */
public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ad ad = SharePreferenceUtils.getObjetct(this, "ad_info", Ad.class);
        startActivity(new Intent(this, ad != null && ad.isShow() ? AdActivity.class : MainActivity.class));
        finish();
    }
}
