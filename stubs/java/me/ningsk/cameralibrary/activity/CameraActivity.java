package me.ningsk.cameralibrary.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the camera library (not served by any registry; the camera is a device service not
 * rebuilt): the screen that picks or takes media. It closes at once, answering RESULT_CANCELED.
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
