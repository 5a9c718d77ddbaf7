/*
 * Screen that fills two text views. initView finds them, and initData reads the app label and
 * version from the package manager. initData writes into the fields initView sets, so it needs
 * initView to have run first.
 */
package com.valdafen.wm.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;

/**
 * About screen: the app's name and its version.
 */
public class AboutMeActivity extends JRActivity {
    private TextView tvName;
    private TextView tvVersion;

    @Override
    protected int getContentView() {
        return R.layout.activity_about_me;
    }

    @Override
    protected void initView() {
        tvName = (TextView) findViewById(R.id.about_me_name);
        tvVersion = (TextView) findViewById(R.id.about_me_version);
    }

    @Override
    protected void initData() {
        // The name is the label from the application info, so it follows the manifest label rather
        // than a fixed string.
        tvName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            // Looks up this app's own package; if the lookup throws, the version view keeps
            // whatever text the layout gave it.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // The version name is passed as the format argument of the about_me_version string.
            tvVersion.setText(getString(R.string.about_me_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
