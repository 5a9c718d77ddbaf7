/*
 * Hosts the app's five main tabs in a non-swiping pager driven by a bottom bar, and handles
 * first-run and startup work. initView registers with EventBus, builds the tabs, applies intent
 * extras that pick the second tab and reads the package version. initData starts the update check
 * and requests three permissions, and each grant separately asks AnimPresenter for ad data. It
 * then prompts about notifications when no version name is stored yet, stores the current one and
 * copies filter assets on a background thread. The presenter answers through getAdData, which
 * merges the ad into a cached Ad object and downloads its media only when needed, while EventBus
 * events switch the selected tab.
 */
package com.valdafen.wm.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdafen.wm.Fragment.HomeFragment;
import com.valdafen.wm.Fragment.NewCircleFragment;
import com.valdafen.wm.Fragment.NewMineFragment;
import com.valdafen.wm.Fragment.QuestionAnswerFragment;
import com.valdafen.wm.Fragment.ShopFragment;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.Ad;
import com.valdafen.wm.entity.AdEntity;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.presenter.AnimPresenter;
import com.valdafen.wm.tools.UpdateManager;
import com.valdafen.wm.utils.DownLoadUtils;
import com.valdafen.wm.utils.MD5Utils;
import com.valdafen.wm.utils.SharePreferenceUtils;
import com.valdafen.wm.view.AnimView;
import com.jruilibrary.anim.BaseAnimatorSet;
import com.jruilibrary.anim.BounceEnter.BounceTopEnter;
import com.jruilibrary.anim.SlideExit.SlideBottomExit;
import com.jruilibrary.widget.NoScrollViewPager;
import com.jruilibrary.widget.bottombarlayout.BottomBarLayout;
import com.jruilibrary.widget.dialog.widget.MaterialDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;
import me.ningsk.filterlibrary.glfilter.resource.FilterHelper;
import me.ningsk.filterlibrary.glfilter.resource.ResourceHelper;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @file summary: 首页
 */
@SuppressWarnings("all")
public class MainActivity extends JRActivity implements AnimView, CancelAdapt {

    private NoScrollViewPager vpTabs;
    private VpAdapter adapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private BottomBarLayout mBottomBarLayout;
    /**
     * Read in initView; they stay 0 and null if the package lookup throws.
     */
    private int versionCode;
    private String versionName;
    private AnimPresenter presenter;
    private RxPermissions rxPermissions;
    private Context context;
    private BaseAnimatorSet bas_in;
    private BaseAnimatorSet bas_out;
    private MaterialDialog materialDialog;
    /**
     * Same action string as the platform's application-details settings screen.
     */
    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";

    /**
     * Serves a fixed, pre-built fragment list; FragmentPagerAdapter asks getItem only when the
     * manager has no fragment stored for that position.
     */
    private static class VpAdapter extends FragmentPagerAdapter {

        private List<Fragment> data;

        public VpAdapter(FragmentManager fm, List<Fragment> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        rxPermissions = new RxPermissions(this);
        // Registration is paired with unregister in onDestroy so that events stop reaching a
        // destroyed activity.
        EventBus.getDefault().register(this);
        context = this;
        bas_in =new BounceTopEnter();
        bas_out = new SlideBottomExit();
        mBottomBarLayout = (BottomBarLayout) findViewById(R.id.bottom_bar);
        vpTabs = (NoScrollViewPager) findViewById(R.id.vpTabs);
        initTabHost();
        initEvent();

        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {

        new UpdateManager(this).checkUpdateInfo(versionName);

        presenter = new AnimPresenter(this);
        // Each of the three grants triggers its own ad fetch, so granting all three makes three
        // requests and three getAdData callbacks.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        presenter.getAdData();
                    }
                });
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        presenter.getAdData();
                    }
                });
        rxPermissions
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {
                        presenter.getAdData();
                    }
                });

        String versionStr = (String) SharePreferenceUtils.getValue(context, "version_name", String.class);

        // An empty stored version name means none has been saved yet; the prompt shows only then,
        // and only if notifications are off.
        if (TextUtils.isEmpty(versionStr)) {
            if (!checkNotificationStatus()) { //没有开启通知
                if (materialDialog == null) {
                    materialDialog = new MaterialDialog(context);
                    materialDialog.isTitleShow(true).btnNum(2)
                            .title("\"铁臂商城\"想给您发送通知")
                            .content("\"通知\"可能包括提醒、声音和图标标记。允许的话将跳转至设置界面")
                            .btnText("不允许", "允许")
                            .showAnim(bas_in)
                            .dismissAnim(bas_out)
                            .show();
                    materialDialog.setOnBtnClickL(s -> {
                        materialDialog.dismiss();
                    }, s -> {
                        materialDialog.dismiss();
                        jumpAppSystem();
                    });
                }
                materialDialog.show();
            }
        }

        // Saved after the check, so the notification prompt is considered only while nothing is
        // stored.
        SharePreferenceUtils.saveValue(context,"version_name",versionName);

        initResources();


    }

    private boolean checkNotificationStatus() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    /**
     * Opens this app's system details page, addressed by a "package" URI with the app's package
     * name.
     */
    private void jumpAppSystem() {
        //可以提供跳转至系统应用详情页的方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            final Intent intent = new Intent().setAction(
                    SETTINGS_ACTION).setData(
                    Uri.fromParts("package", getApplicationContext().getPackageName(), null));
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Intent intent = new Intent().setAction(
                    SETTINGS_ACTION).setData(
                    Uri.fromParts("package", getApplicationContext().getPackageName(), null));
            startActivity(intent);
        }
    }

    private void initTabHost() {

       // List order sets the bottom-bar indices: 0 home, 1 circle, 2 shop, 3 Q&A and 4 mine, and
       // the setCurrentItem calls rely on it.
       fragmentList.add(new HomeFragment());
       fragmentList.add(new NewCircleFragment());
       fragmentList.add(new ShopFragment());
       fragmentList.add(new QuestionAnswerFragment());
       fragmentList.add(new NewMineFragment());

        //设置adapter
        adapter = new VpAdapter(getSupportFragmentManager(), fragmentList);
        vpTabs.setAdapter(adapter);
        mBottomBarLayout.setViewPager(vpTabs);

    }

    private void initEvent() {

        // Any "tag" extra, or a "key" extra equal to "qz", opens index 1.
        if (getIntent().getStringExtra("tag") != null){
            mBottomBarLayout.setCurrentItem(1);
        }
        if (getIntent().getStringExtra("key") != null && getIntent().getStringExtra("key").equals("qz")) {
            mBottomBarLayout.setCurrentItem(1);

        }

    }

    /**
     * The EventBus library calls this by reflection; "home", "shop" and "qa" map to indices 0, 2
     * and 3, and any other key changes nothing.
     */
    @Subscriber
    private void setCurrentItem(Event.mainChooseEvent mainChooseEvent) {

        if (mainChooseEvent.getKey().equals("home")) {
            mBottomBarLayout.setCurrentItem(0);
        } else if (mainChooseEvent.getKey().equals("shop")) {
            mBottomBarLayout.setCurrentItem(2);
        }  else if (mainChooseEvent.getKey().equals("qa")) {
            mBottomBarLayout.setCurrentItem(3);
        }


    }

    @Override
    public void submitSuccess(Object bean) {

    }

    @Override
    public void submitfailed(String errorlMsg) {

    }

    @Override
    public void getAdData(AdEntity adEntity) {
        
        // Starts from the cached Ad, or a fresh one if none is saved, so its fields from the last
        // run carry over.
        Ad ad = (Ad) SharePreferenceUtils.getObjetct(context,"ad_info",Ad.class);
        
        if (ad == null) {
            ad = new Ad();
        }

        // Every level down to the type must be non-null; otherwise show is set false and saved.
        if (adEntity !=null && adEntity.getData() != null && adEntity.getData().getAd() != null &&
        adEntity.getData().getAd().getType() != null) {

            ad.setShow(true);

            String url = adEntity.getData().getAd().getImg();
            String id =  adEntity.getData().getAd().getId();
            String jumpUrl = adEntity.getData().getAd().getLink();
            long time = adEntity.getData().getAd().getLength();

            // Type "1" is handled as an image; any other type value takes the video path.
            if (adEntity.getData().getAd().getType().equals("1")) { //图片
                ad.setTime(time);
                ad.setType("1");
                ad.setLinkUrl(jumpUrl);
                DownLoadUtils.init(context);
                // The local file name is the MD5 of the ad id plus an extension under AD_PATH, and
                // that local path becomes the ad's URL rather than the remote one.
                File file = new File(DownLoadUtils.AD_PATH + MD5Utils.getMD5(id) + ".jpg");
                ad.setUrl(DownLoadUtils.AD_PATH + MD5Utils.getMD5(id) + ".jpg");

                // Downloads only when the cached id differs from the new one or the file is
                // missing, so an unchanged ad with its file present is not fetched again.
                if (!TextUtils.equals(ad.getId(), id) || !file.exists()) {
                    SharePreferenceUtils.saveAd(context, "ad_id", id);
                    ad.setId(id);
                    DownLoadUtils.downloadImg(url, MD5Utils.getMD5(id) + ".jpg"); //下载图片
                }

            } else { //视频
                ad.setTime(time);

                DownLoadUtils.init(context);
                ad.setUrl(DownLoadUtils.AD_PATH + MD5Utils.getMD5(id) +".mp4");
                ad.setType("2");
                ad.setLinkUrl(jumpUrl);

                File file = new File(DownLoadUtils.AD_PATH + MD5Utils.getMD5(id) + ".mp4");
                if (!TextUtils.equals(ad.getId(), id) || !file.exists()) {
                    // Unlike the image branch, this one saves the jump URL under its own MD5 key
                    // instead of saving the id under "ad_id".
                    SharePreferenceUtils.saveAd(context, MD5Utils.getMD5(jumpUrl), jumpUrl);
                    ad.setId(id);
                    DownLoadUtils.init(context);
                    DownLoadUtils.downloadImg(url, MD5Utils.getMD5(id) + ".mp4"); //下载视频
                }

            }



        } else {
            ad.setShow(false);
        }
        // Saved in every branch, so the cached show flag always reflects the latest response.
        SharePreferenceUtils.saveObject(context, "ad_info", ad);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the home screen instead of finishing, so this activity and its tabs remain in
        // memory.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initResources() {
        // Asset and filter setup runs on a plain thread to keep it off the UI thread; it holds the
        // activity reference until it finishes.
        new Thread() {
            @Override
            public void run() {
                ResourceHelper.initAssetsResource(MainActivity.this);
                FilterHelper.initAssetsFilter(MainActivity.this);
            }
        }.start();
    }


    /**
     * Pairs a tab's title, icon resources and fragment class with a bottom-bar view.
     */
    class TabItem {
        private int imageNormal;
        private int imagePress;
        private final String title;
        public ImageView imageView;
        public TextView textView;
        public final Class<? extends Fragment> fragmentClass;
        public View view;
        private final Context context;

        public TabItem(int imageNormal, String title,
                       Class<? extends Fragment> fragmentClass,
                       Context context) {
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.context = context;
        }

        public String getTitle() {
            return title;
        }

        public View getView() {
            // Inflated once and cached; later calls return the same view.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.view_tab_bottom, null);
                imageView = (ImageView) view.findViewById(R.id.tab_iv_image);
                textView = (TextView) view.findViewById(R.id.tab_tv_text);
                textView.setText(getTitle());
                imageView.setImageResource(imageNormal);
            }
            return view;
        }

        public TabItem(int imageNormal, int imagePress, String title,
                       Class<? extends Fragment> fragmentClass,
                       Context context) {
            this.imageNormal = imageNormal;
            this.imagePress = imagePress;
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.context = context;
        }
    }
}
