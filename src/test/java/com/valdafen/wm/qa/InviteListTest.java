/*
 * Covers inviting users to answer question 301: listing candidates from /u/inviteUserList, tapping
 * a row's invite button, and searching by keyword. open() signs in and passes questId as a long,
 * and it comes back as the quest_id field of /qa/inviteAnswer.
 */
package com.valdafen.wm.qa;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.InviteListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Inviting users to answer (InviteListActivity), opened from a question with its id. */
public class InviteListTest extends QaTest {
    static InviteListActivity open() {
        signIn();
        InviteListActivity invite = start(InviteListActivity.class, new Intent().putExtra("questId", 301L));
        waitForRequest("/u/inviteUserList");
        settle();
        return invite;
    }

    @Test
    public void browseAndInvite() {
        InviteListActivity invite = open();
        // The list asks for pages of 20 users, yet after the first page the footer already reads
        // 已加载全部.
        assertEquals("20", field("/u/inviteUserList", "page_count"));
        ListView list = invite.findViewById(R.id.search_list);
        assertEquals("已加载全部", text(list, R.id.x_list_view_footer_hint));
        View first = row(list, 1);
        assertEquals("李师傅", text(first, R.id.user_name));
        first.findViewById(R.id.btn).performClick();
        // The label is checked before waitForRequest, so it must change as part of the click
        // itself.
        assertEquals("已邀请", text(first, R.id.btn));
        waitForRequest("/qa/inviteAnswer");
        assertEquals("1002", field("/qa/inviteAnswer", "user_id"));
        assertEquals("301", field("/qa/inviteAnswer", "quest_id"));
    }

    @Test
    public void searchUsers() {
        InviteListActivity invite = open();
        EditText key = invite.findViewById(R.id.search_key);
        key.requestFocus();
        // The search button has to be visible as soon as the field has focus, before any text is
        // typed.
        assertEquals(View.VISIBLE, invite.findViewById(R.id.search_btn).getVisibility());
        key.setText("李");
        assertEquals("搜索", text(invite, R.id.search_btn));
        invite.findViewById(R.id.search_btn).performClick();
        waitFor(() -> "李".equals(field("/u/inviteUserList", "keywords")));
    }
}
