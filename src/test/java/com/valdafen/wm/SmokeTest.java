package com.valdafen.wm;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void runs() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("WM", a.getString(R.string.app_name));
    }
}
