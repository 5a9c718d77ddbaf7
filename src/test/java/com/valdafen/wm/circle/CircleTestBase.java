/*
 * Shared Robolectric helpers for the circle tests. They open the main screen on its circle tab,
 * find tab pages, list rows, popups and dialogs, read text, and answer the media picker with a
 * result. Most helpers assert as they go, so a missing tab, row, popup or gallery launch fails at
 * the lookup with a message, not with a NullPointerException later.
 */
package com.valdafen.wm.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdafen.wm.AppTest;
import com.valdafen.wm.Fragment.NewCircleFragment;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import me.ningsk.mediascanlibrary.entity.LocalMedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the circle tests; a tall screen, so every row of a short list is laid out. */
@Config(qualifiers = "w360dp-h2400dp")
public abstract class CircleTestBase extends AppTest {

    /** The main screen on its circle tab (the bottom bar's second tab), once the followed posts came. */
    static MainActivity openCircle(Intent intent) {
        // Switching the tab pager to index 1 brings up the circle tab. The helper then waits for
        // the focus-list request and settles, so its reply is bound before callers read rows.
        MainActivity main = start(MainActivity.class, intent);
        ((ViewPager) main.findViewById(R.id.vpTabs)).setCurrentItem(1);
        waitForRequest("/qz/qzFocusList");
        settle();
        return main;
    }

    static MainActivity openCircle() {
        return openCircle(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Page 0 (关注) or 1 (发现) of the circle tab. */
    static View circlePage(FragmentActivity main, int page) {
        // The pages are child fragments of NewCircleFragment, so the lookup goes through its child
        // fragment manager. The page index relies on the order of those children.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewCircleFragment) return f.getChildFragmentManager().getFragments().get(page).getView();
        }
        throw new AssertionError("no circle tab");
    }

    static View row(View list, int position) {
        // findViewByPosition returns null for a row that is not laid out, which is why the class
        // asks for a 2400dp-high screen.
        View row = ((RecyclerView) list).getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Whether a view under root shows the text. */
    static boolean shows(View root, String text) {
        // Depth-first walk that stops at the first TextView whose text equals the given one
        // exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static View popup() {
        // Takes the latest popup of the application, so a test reads whichever popup opened last.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", window);
        return window.getContentView();
    }

    /** Types into the open input dialog (KeyMapDialog) and sends. */
    static void typeAndSend(String text) {
        // Settling first lets a pending dialog show before it is looked up.
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.key_map_dialog_input)).setText(text);
        dialog.findViewById(R.id.key_map_dialog_send).performClick();
    }

    /** The media the gallery (media-scan library) answers with: files that exist, of the given kind. */
    static Intent picked(int count, int mimeType) throws IOException {
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // A mimeType of 4 gets an .mp4 name and any other a .jpg. Three bytes are written so
            // each file exists and is not empty.
            File file = File.createTempFile("pick", mimeType == 4 ? ".mp4" : ".jpg");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            // The values go in the order LocalMedia's CREATOR reads them. Rewinding to position 0
            // is needed before createFromParcel, or reading would start past the written data.
            // recycle returns the Parcel to its pool.
            Parcel p = Parcel.obtain();
            p.writeString(file.getPath());
            p.writeInt(800);
            p.writeInt(600);
            p.writeInt(mimeType);
            p.setDataPosition(0);
            list.add(LocalMedia.CREATOR.createFromParcel(p));
            p.recycle();
        }
        // The picks go under the selectImage extra.
        return new Intent().putParcelableArrayListExtra("selectImage", list);
    }

    /** Answers the gallery that the screen opened (request 188) with the picks; returns the next screen. */
    static Activity pick(Activity from, Intent picks) {
        // The gallery must have been started for a result and target the camera library's
        // CameraActivity. The picks are then delivered with RESULT_OK.
        Intent gallery = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals("me.ningsk.cameralibrary.activity.CameraActivity", gallery.getComponent().getClassName());
        shadowOf(from).receiveResult(gallery, Activity.RESULT_OK, picks);
        return follow(from);
    }
}
