/*
 * Shows the app version and handles the settings actions: editing the profile, clearing caches,
 * checking for updates, the about page and logging out. initView wires each row to onClick, and
 * initData reads the version name that both the label and the update check use. onResume enables
 * the logout button only while a user is logged in, and updates it each time the screen comes
 * back. Clearing the cache and logging out both ask for confirmation first and act only on the
 * confirm button.
 */
package com.valdafen.wm.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.cache.GlideCacheUtil;
import com.jereibaselibrary.constant.BaseConstant;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.tools.CacheManager;
import com.valdafen.wm.tools.PushManager;
import com.valdafen.wm.tools.UpdateManager;
import com.valdafen.wm.widget.JRAlertDialog;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 描述：系统设置界面
 */

public class SystemSettingActivity extends JRActivity implements View.OnClickListener, CancelAdapt {

    /******************
     * 返回
     */
    private ImageButton iBack;
    /******************
     * 退出账户
     */
    private Button btnOut;

    /**
     * 版本号
     */
    private TextView tvCode;
    /**
     * 个人信息修改
     */
    private LinearLayout layoutEdit;
    /**
     * 清除缓存
     */
    private LinearLayout layoutClear;
    /**
     * 版本检测
     */
    private LinearLayout layoutCode;
    /**
     * 关于我们
     */
    private LinearLayout layoutAbout;
    /**
     * 版本号
     */
    private String versionName;


    @Override
    protected void initView() {
        // Every clickable row shares this activity as its listener, and onClick tells them apart
        // by view id.
        iBack = (ImageButton) findViewById(R.id.ib_back);
        iBack.setOnClickListener(this);
        btnOut = (Button) findViewById(R.id.btn_out);
        btnOut.setOnClickListener(this);
        tvCode = (TextView) findViewById(R.id.tv_code);
        layoutEdit = (LinearLayout) findViewById(R.id.layout_edit);
        layoutEdit.setOnClickListener(this);
        layoutClear = (LinearLayout) findViewById(R.id.layout_clear);
        layoutClear.setOnClickListener(this);
        layoutCode = (LinearLayout) findViewById(R.id.layout_code);
        layoutCode.setOnClickListener(this);
        layoutAbout = (LinearLayout) findViewById(R.id.layout_about);
        layoutAbout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        try {
            PackageManager packageManager = getPackageManager();
            // The version name comes from the installed package's metadata rather than from a
            // constant.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            tvCode.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, versionName stays null and the label keeps its layout text.
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_system_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_out:
                loginOut();
                break;
            //个人信息修改
            case R.id.layout_edit:
                // Without a login, the edit row opens the login screen instead of the profile
                // editor.
                if (JRContext.getInstance().isLogin())
                    startActivity(PersonalInfoEditActivity.getStartIntent(this));
                else
                    startActivity(NewLoginActivity.getStartIntent(this));
                break;
            //缓存清理
            case R.id.layout_clear:
                clearCache();
                break;
            //版本检测
            case R.id.layout_code:
                checkVersion();
                break;
            //关于我们
            case R.id.layout_about:
                Intent intentAbout = new Intent(this, AboutMeActivity.class);
                startActivity(intentAbout);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!JRContext.getInstance().isLogin()) {
            // Greyed out and disabled while logged out, so loginOut can only be reached by a
            // logged-in user.
            btnOut.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
            btnOut.setEnabled(false);
        } else {
            btnOut.setBackgroundColor(getResources().getColor(R.color.main_color));
            btnOut.setEnabled(true);
        }
    }

    /**
     * 缓存清理
     */
    private void clearCache() {
        JRAlertDialog.newInstance(this, R.string.clear_cache, Gravity.NO_GRAVITY, R.string.button_cancel, R.string.button_ok)
                .setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
                    @Override
                    public void onDialogPositiveClick(JRAlertDialog dialog) {
                        // Removes both the HTTP disk cache folder and Glide's image caches.
                        CacheManager.cleanExternalFile(getApplicationContext(), BaseConstant.CacheConstant.OKHTTP_DISK_CACHE);
                        GlideCacheUtil.getInstance().clearImageAllCache(getApplicationContext());
                        // The success toast is delayed by 1.5 seconds after the clear calls are
                        // made.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), R.string.clear_success, Toast.LENGTH_SHORT).show();
                            }
                        }, 1500);
                    }

                    @Override
                    public void onDialogNegativeClick(JRAlertDialog dialog) {
                    }
                }).show();
    }

    /**
     * 版本检测
     */
    private void checkVersion() {
        UpdateManager updateManager = new UpdateManager(this);
        // Compares against the version name read in initData.
        updateManager.checkUpdateInfo(versionName, true);
    }

    /**
     * 退出账户
     */
    private void loginOut() {
        JRAlertDialog.newInstance(this, R.string.mine_logout, Gravity.NO_GRAVITY, R.string.button_cancel, R.string.button_ok)
                .setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
                    @Override
                    public void onDialogPositiveClick(JRAlertDialog dialog) {
                        // The push alias is removed using the current user's id, which is read
                        // before JRContext's cache is cleared on the next line.
                        PushManager.newInstance().deleteAlias(JRContext.getInstance().getCurrentUserInfo().getUserId());
                        JRContext.getInstance().clearCache();
                        // The screen closes right away; onResume is not needed to refresh the
                        // button.
                        SystemSettingActivity.this.finish();
                    }

                    @Override
                    public void onDialogNegativeClick(JRAlertDialog dialog) {
                    }
                }).show();
    }
}
