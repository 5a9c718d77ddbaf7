package com.jrfunclibrary.base.activity;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Stand-in for the maker's function library (not served by any registry): the base of the app's
 * activities, an AppCompatActivity that can show a short message.
 */
public class BaseActivity extends AppCompatActivity {

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
