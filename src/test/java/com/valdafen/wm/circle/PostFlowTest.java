/*
 * Drives the circle's posting flow on Robolectric. A tap on the circle tab's or a topic's post
 * button leads to picking through pick and picked, then to the publish form, whose button sends
 * /qz/doPubMessage or /qz/doPubVideo to StandInServer. Each test checks the form fields the
 * request carried, the toast shown and whether the publish screen finishes. Sign-in decides the
 * path: tests that skip signIn expect the login toast and no started activity. StandInServer.reset
 * is called just before the publish click so that the request read back is the one that click
 * sent.
 */
package com.valdafen.wm.circle;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.CirclePublishActivity;
import com.valdafen.wm.activity.MainActivity;
import com.valdafen.wm.activity.TopicDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting to the circle: pictures picked from the circle tab or a topic, then the publish form. */
public class PostFlowTest extends CircleTestBase {

    @Test
    public void postPicturesFromTheCircleTab() throws Exception {
        // Signing in first is what separates this path from guestCannotPick, where the same tap is
        // refused.
        signIn();
        MainActivity main = openCircle();
        circlePage(main, 0).getRootView().findViewById(R.id.iv_qz).performClick();
        Activity publish = pick(main, picked(2, 1));
        ((EditText) publish.findViewById(R.id.et_info)).setText("新机到了");
        StandInServer.reset();
        publish.findViewById(R.id.publish_info).performClick();
        waitForRequest("/qz/doPubMessage");
        // The request is read back as a map of form fields, so every value, including user_id, is
        // compared as text.
        Map<String, String> sent = StandInServer.lastRequest("/qz/doPubMessage");
        assertEquals("1001", sent.get("user_id"));
        assertEquals("新机到了", sent.get("info"));
        // Two picked items give two comma-separated entries in pic_size and two in upload, and
        // each size entry here is 4:3.
        assertEquals("4:3,4:3", sent.get("pic_size"));
        assertEquals(2, sent.get("upload").split(",").length);
        // A post made from the circle tab carries no topic_id, unlike postIntoATopic, where it is
        // 61.
        assertNull(sent.get("topic_id"));
        waitFor(publish::isFinishing);
        assertEquals("发布成功", lastToast());
        // After a successful post the circle list is requested again through /qz/qzFocusList.
        waitForRequest("/qz/qzFocusList");
    }

    @Test
    public void guestCannotPick() {
        MainActivity main = openCircle();
        circlePage(main, 0).getRootView().findViewById(R.id.iv_qz).performClick();
        assertEquals("请先登录", lastToast());
        // A null next intent shows that the picker was never opened for a guest.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aVideoGoesAsAVideoPost() throws Exception {
        signIn();
        // The publish screen is started straight from the picked intent, re-targeted at
        // CirclePublishActivity. picked(1, 4) gives the selection that this test expects to go out
        // as /qz/doPubVideo.
        Activity publish = start(CirclePublishActivity.class, picked(1, 4).setClass(RuntimeEnvironment.getApplication(), CirclePublishActivity.class));
        publish.findViewById(R.id.publish_info).performClick();
        waitForRequest("/qz/doPubVideo");
        assertEquals(1, StandInServer.lastRequest("/qz/doPubVideo").get("upload").split(",").length);
        waitFor(publish::isFinishing);
    }

    @Test
    public void nothingPickedIsRefused() {
        signIn();
        Activity publish = start(CirclePublishActivity.class);
        publish.findViewById(R.id.publish_info).performClick();
        assertEquals("请先选择图片", lastToast());
        // With nothing selected the form refuses locally: it shows a toast, sends nothing and
        // stays open.
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aRefusedPostStaysOnTheForm() throws Exception {
        signIn();
        // A success envelope whose data is 0 still counts as refused, so the form shows the retry
        // toast and does not finish.
        StandInServer.answer("/qz/doPubMessage", "{\"success\":true,\"data\":0}");
        Activity publish = start(CirclePublishActivity.class, picked(1, 1).setClass(RuntimeEnvironment.getApplication(), CirclePublishActivity.class));
        publish.findViewById(R.id.publish_info).performClick();
        waitForRequest("/qz/doPubMessage");
        waitFor(() -> "发布失败，请重试".equals(lastToast()));
        assertFalse(publish.isFinishing());
        // In the second round an HTTP 500 with an empty body must give the same toast. The toast
        // is reset first so the wait sees a new one and not the first round's.
        StandInServer.answer("/qz/doPubMessage", 500, "");
        ShadowToast.reset();
        publish.findViewById(R.id.publish_info).performClick();
        waitForRequest("/qz/doPubMessage");
        waitFor(() -> "发布失败，请重试".equals(lastToast()));
        // Once the failure toast is up, the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void postIntoATopic() throws Exception {
        signIn();
        // The topicId extra, 61, is the value that later comes back as topic_id in the publish
        // request.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicId", 61L);
        TopicDetailActivity topic = start(TopicDetailActivity.class, open);
        waitForRequest("/qz/topicMsgList");
        topic.findViewById(R.id.alarm).performClick();
        Activity publish = pick(topic, picked(1, 1));
        StandInServer.reset();
        publish.findViewById(R.id.publish_info).performClick();
        waitForRequest("/qz/doPubMessage");
        assertEquals("61", StandInServer.lastRequest("/qz/doPubMessage").get("topic_id"));
        // Posting into a topic makes the topic's post list load again, and the publish screen then
        // finishes.
        waitForRequest("/qz/topicMsgList");
        assertTrue(publish.isFinishing());
    }

    @Test
    public void guestCannotPostIntoATopic() {
        TopicDetailActivity topic = start(TopicDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicId", 61L));
        // A guest tapping the topic's post button gets the login toast, and no picker is started.
        topic.findViewById(R.id.alarm).performClick();
        assertEquals("请先登录", lastToast());
        assertNull(shadowOf(topic).getNextStartedActivity());
    }
}
