/*
 * Shows a full-screen splash ad read from shared preferences under "ad_info", either a local image
 * (type "1") or a local video file. A countdown on tvCancel runs for the ad's time in seconds, and
 * a main-thread task posted for the same delay opens MainActivity. Tapping the ad or the skip
 * label opens AdWebViewActivity with the ad link instead. countTimer being set to null and isAd
 * being false are the signals that one navigation already happened, so the pending task does
 * nothing.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.Ad;
import com.valdafen.wm.utils.SharePreferenceUtils;
import com.valdafen.wm.widget.MyCountTimer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import me.jessyan.autosize.internal.CancelAdapt;

public class AdActivity extends JRActivity implements CancelAdapt {
    private RelativeLayout adSource;
    private VideoView videoPlayer;
    private ImageView adPic;
    private TextView tvCancel;
    /**
     * Ad duration in seconds; it is multiplied by 1000 for both the countdown and the delayed
     * task.
     */
    private long time = 0;
    private Context context;
    /**
     * Set to null once skip or timeout has navigated, which keeps the other path from starting a
     * second activity.
     */
    private MyTime countTimer;
    private Handler mainHandler;
    /**
     * Cleared when the ad itself is tapped, so the delayed task will not also open MainActivity.
     */
    private boolean isAd = true;


    @Override
    public void setScreenStyle() {
        super.setScreenStyle();
    }

    @Override
    protected void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
        context = AdActivity.this;
        adPic = findViewById(R.id.ad_pic);
        videoPlayer = findViewById(R.id.video_player);
        adSource = findViewById(R.id.ad_source);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_ad;
    }

    @Override
    protected void initData() {
        final Ad objetct = SharePreferenceUtils.getObjetct(context, "ad_info", Ad.class);
        tvCancel = findViewById(R.id.tv_cancel);
        // Acts only while the countdown is still live, then goes to the ad link, not to
        // MainActivity.
        tvCancel.setOnClickListener(v -> {
            if (countTimer != null) {
                countTimer.onFinish();
                countTimer = null;
                startActivity(AdWebViewActivity.getStartIntent(context, objetct.getLinkUrl()));
                finish();
            }
        });
        adSource.setOnClickListener(view -> {
            // A tap with an empty link is ignored, and the countdown keeps running.
            if (!TextUtils.isEmpty(objetct.getLinkUrl())) {
                isAd = false;
                startActivity(AdWebViewActivity.getStartIntent(context, objetct.getLinkUrl()));
                finish();
            }
        });
        // Type "1" means an image file path; any other type is treated as a video file path.
        if ("1".equals(objetct.getType())) {
            adPic.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
            Bitmap loacalBitmap = getLoacalBitmap(objetct.getUrl());
            adPic.setImageBitmap(loacalBitmap);
        } else {
            adPic.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            String url = objetct.getUrl();
            File file = new File(url);
            // A missing file only shows a toast; the path is still set and playback started.
            if (!file.exists()) {
                Toast.makeText(context, "视频资源不存在", Toast.LENGTH_SHORT).show();
            }
            videoPlayer.setVideoPath(file.getAbsolutePath());
            videoPlayer.start();
        }
        time = objetct.getTime();
        // For a time of 5, the countdown runs 5000 ms and the task below fires after 5000 ms as
        // well.
        countTimer = new MyTime(time * 1000, 1,tvCancel , R.string.end_text);
        countTimer.start();
        mainHandler = new Handler(getMainLooper());
        mainHandler.postDelayed(() -> {
            if (isAd) {
                if (countTimer != null) {
                    countTimer.onFinish();
                    countTimer = null;
                    startActivity(new Intent(AdActivity.this, MainActivity.class));
                    finish();
                }
            }
        }, time * 1000);
    }

    @Override
    protected void onDestroy() {
        if (mainHandler != null) {
            // Drops the pending navigation so it cannot start MainActivity after this screen is
            // gone.
            mainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * 加载本地图片
     */
    public static Bitmap getLoacalBitmap(String url) {
        // try-with-resources closes the stream. An IOException, such as a missing file, yields
        // null and the ImageView is cleared.
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    class MyTime extends MyCountTimer {
        public MyTime(long millisInFuture, long countDownInterval, TextView textView, int resId) {
            super(millisInFuture, countDownInterval, textView, resId);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division: 4300 ms left shows "4跳过".
            tvCancel.setText(millisUntilFinished / 1000 + "跳过");
        }

    }
}
