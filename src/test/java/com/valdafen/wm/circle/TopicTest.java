/*
 * Walks through the topic screens: the topic list opened from the circle tab, one topic's header
 * and post grid, and a grid post that hands off to the circle tab. Topic 61 is used throughout. It
 * must reach /qz/getTopic and /qz/topicMsgList as topic_id and /qz/qzFocusList as group_id. The
 * last two tests tap grid posts at rows 2 and 1. Row 2 leads to a MainActivity that pins the
 * fetched post 502 above the topic's feed. Row 1 starts only one activity, carrying key and
 * message_id 501.
 */
package com.valdafen.wm.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.MainActivity;
import com.valdafen.wm.activity.TopicActivity;
import com.valdafen.wm.activity.TopicDetailActivity;

import org.junit.Test;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Topics: the list from the circle tab, one topic's header and posts, and a post opened on the circle tab. */
public class TopicTest extends CircleTestBase {

    @Test
    public void browseTopicsFromTheCircleTab() {
        MainActivity main = openCircle();
        circlePage(main, 0).getRootView().findViewById(R.id.iv_topic).performClick();
        // follow returns the activity that the tap on main started, which must be the topic list.
        Activity topics = follow(main);
        assertTrue(topics instanceof TopicActivity);
        waitForRequest("/qz/qzTopicList");
        settle();
        View list = topics.findViewById(R.id.rcv_topics);
        // Rows keep the server's order: the first topic's title at row 0 and the second's at row
        // 1.
        assertEquals("#我的第一台挖掘机#", text(row(list, 0), R.id.tv_title));
        assertEquals("#工地安全那些事#", text(row(list, 1), R.id.tv_title));
    }

    @Test
    public void openATopic() {
        Activity topics = start(TopicActivity.class);
        waitForRequest("/qz/qzTopicList");
        settle();
        // Row 0 is topic 61, the id both requests below must carry.
        row(topics.findViewById(R.id.rcv_topics), 0).performClick();
        Activity topic = follow(topics);
        waitForRequest("/qz/getTopic");
        waitForRequest("/qz/topicMsgList");
        settle();
        assertEquals("61", StandInServer.lastRequest("/qz/topicMsgList").get("topic_id"));
        assertEquals("61", StandInServer.lastRequest("/qz/getTopic").get("topic_id"));
        assertEquals("#我的第一台挖掘机#", text(topic, R.id.tv_title));
        View grid = topic.findViewById(R.id.rcv_circles);
        // Row 0 of the grid holds the participant count, and the adapter has 3 items in all.
        assertEquals("128人参与", text(row(grid, 0), R.id.tv_count));
        assertEquals(3, ((android.support.v7.widget.RecyclerView) grid).getAdapter().getItemCount());
    }

    @Test
    public void aTopicPostOpensPinnedOnTheCircleTab() {
        signIn();
        TopicDetailActivity topic = start(TopicDetailActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicId", 61L));
        waitForRequest("/qz/topicMsgList");
        settle();
        // Row 2 is the picture of a post with two pictures in this test's answer below.
        row(topic.findViewById(R.id.rcv_circles), 2).findViewById(R.id.iv_pic).performClick();
        Intent circle = shadowOf(topic).getNextStartedActivity();
        // The intent carries key "qz", which the started MainActivity uses to open on its circle
        // page.
        assertEquals("qz", circle.getStringExtra("key"));
        // The answer is set before MainActivity starts, so the /qz/getQz it sends gets post 502
        // with two 1:1 pictures.
        StandInServer.answer("/qz/getQz", "{\"success\":true,\"data\":{\"id\":502,\"userName\":\"赵老板\",\"pic\":\"a.png,b.png\","
                + "\"picList\":[{\"path\":\"a.png\",\"size\":\"1:1\"},{\"path\":\"b.png\",\"size\":\"1:1\"}],\"commentList\":[]}}");
        MainActivity main = start(MainActivity.class, circle);
        // Page index 1 of vpTabs is the circle page this intent opens.
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vpTabs)).getCurrentItem());
        waitForRequest("/qz/getQz");
        assertEquals("502", StandInServer.lastRequest("/qz/getQz").get("message_id"));
        waitForRequest("/qz/qzFocusList");
        assertEquals("61", StandInServer.lastRequest("/qz/qzFocusList").get("group_id"));
        settle();
        View list = circlePage(main, 0).findViewById(R.id.rcv_circles);
        // The fetched post 502 is pinned at row 0 and the topic feed's first post follows it at
        // row 1.
        assertEquals("赵老板", text(row(list, 0), R.id.tv_title));
        assertEquals("李师傅", text(row(list, 1), R.id.tv_title));
    }

    @Test
    public void aOnePicturePostOpensOnlyTheCircleTab() {
        TopicDetailActivity topic = start(TopicDetailActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicId", 61L));
        waitForRequest("/qz/topicMsgList");
        settle();
        // Row 1 is a one-picture post, 501. Its tap yields one intent with key and message_id and
        // no second activity.
        row(topic.findViewById(R.id.rcv_circles), 1).findViewById(R.id.iv_pic).performClick();
        Intent circle = shadowOf(topic).getNextStartedActivity();
        assertEquals("qz", circle.getStringExtra("key"));
        assertEquals(501L, circle.getLongExtra("message_id", 0));
        assertNull(shadowOf(topic).getNextStartedActivity());
    }
}
