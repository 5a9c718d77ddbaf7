/*
 * Covers startup: restoring the signed-in user, the launcher, the splash ad and its web page.
 * firstLaunch() grants permissions, launches MainActivity, and waits for the /api/ad/getAd request
 * and for the Ad saved in preferences under "ad_info". nextLaunch() starts LauncherActivity,
 * checks that it routes to AdActivity, and builds that activity step by step. adScreen() waits for
 * the ad's file to be written before that second launch. Tests then advance the main looper clock
 * to check the countdown and the paths out of the ad.
 */
package com.valdafen.wm.start;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.AdActivity;
import com.valdafen.wm.activity.AdWebViewActivity;
import com.valdafen.wm.activity.LauncherActivity;
import com.valdafen.wm.activity.MainActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.Ad;
import com.valdafen.wm.utils.SharePreferenceUtils;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: Application, launcher, splash ad and its page. */
public class LaunchTest extends StartBase {

    /** First launch: the user allows what MainActivity asks; it fetches the next splash ad and saves it. */
    private static Ad firstLaunch() {
        allowPermissions();
        launchMain();
        // The request is seen before its reply is stored, so the saved Ad is then awaited
        // separately.
        waitForRequest("/api/ad/getAd");
        waitFor(() -> savedAd() != null);
        return savedAd();
    }

    private static Ad savedAd() {
        return SharePreferenceUtils.getObjetct(RuntimeEnvironment.getApplication(), "ad_info", Ad.class);
    }

    /** The next launch opens the splash ad. */
    private static AdActivity nextLaunch() {
        Intent next = shadowOf(start(LauncherActivity.class)).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
        // Not made visible: Robolectric would lay out each of the countdown's 1 ms ticks, running its
        // clock to the end.
        return Robolectric.buildActivity(AdActivity.class, next).create().start().postCreate(null).resume().get();
    }

    private static AdActivity adScreen() {
        Ad ad = firstLaunch();
        // The saved Ad's url is read as a local file path; AdActivity loads its picture from that
        // file, so the download must be complete before the next launch.
        waitFor(() -> new File(ad.getUrl()).length() > 0);
        settle();
        return nextLaunch();
    }

    @Test
    public void staysSignedInAfterRestart() throws Exception {
        signIn();
        // a new process: the app's statics are gone, its preferences stay
        Field context = JRContext.class.getDeclaredField("sContext");
        context.setAccessible(true);
        context.set(null, null);
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(JRContext.getInstance().isLogin());
        assertEquals(1001, JRContext.getInstance().getCurrentUserInfo().getUserId());
    }

    @Test
    public void firstLaunchOpensMain() {
        launchMain();
        // permissions not allowed: no splash ad is fetched
        waitForRequest("/api/u/updatesVersion");
        settle();
        assertNull(StandInServer.lastRequest("/api/ad/getAd"));
    }

    @Test
    public void serverWithoutAdKeepsTheSplashOff() {
        // An empty data object carries no ad, so the saved Ad has isShow false; launchMain
        // afterwards must still succeed.
        StandInServer.answer("/api/ad/getAd", "{\"success\":true,\"data\":{}}");
        assertFalse(firstLaunch().isShow());
        launchMain();
    }

    @Test
    public void adCountsDownThenOpensMain() {
        AdActivity ad = adScreen();
        assertNotNull(((ImageView) ad.findViewById(R.id.ad_pic)).getDrawable());
        // After 1.5 s the countdown label reads "1跳过"; 2 s more passes its end, which starts
        // MainActivity and finishes the ad screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("1跳过", ((TextView) ad.findViewById(R.id.tv_cancel)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(follow(ad) instanceof MainActivity);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void tapOnTheAdOpensItsPageAndBackGoesOn() {
        AdActivity ad = adScreen();
        ad.findViewById(R.id.ad_source).performClick();
        Activity page = follow(ad);
        assertTrue(page instanceof AdWebViewActivity);
        // The ad page's X5 WebView is the first child of webView_parent, added in code rather than
        // found by id.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webView_parent)).getChildAt(0);
        assertEquals("http://info.example/ad/9001.html", web.getUrl());
        // the countdown's end no longer leads anywhere
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(null, shadowOf(ad).getNextStartedActivity());
        // Back from the ad page continues to MainActivity, as the web_back button does below.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(follow(page) instanceof MainActivity);
    }

    @Test
    public void tapOnTheCountdownOpensTheAdPage() {
        AdActivity ad = adScreen();
        // The countdown label is also a link: tapping it opens the ad page instead of skipping to
        // main.
        ad.findViewById(R.id.tv_cancel).performClick();
        Activity page = follow(ad);
        assertTrue(page instanceof AdWebViewActivity);
        page.findViewById(R.id.web_back).performClick();
        assertTrue(follow(page) instanceof MainActivity);
    }

    @Test
    public void videoAdWithoutItsFileSaysSo() {
        // Type "2" marks a video ad; its file never downloads, so the ad screen shows a toast
        // instead of playing.
        StandInServer.answer("/api/ad/getAd", "{\"success\":true,\"data\":{\"ad\":{\"id\":\"9002\","
                + "\"img\":\"http://img.example/missing.mp4\",\"link\":\"\",\"type\":\"2\",\"length\":3}}}");
        firstLaunch();
        nextLaunch();
        assertEquals("视频资源不存在", lastToast());
    }
}
