/*
 * Sets up JRContext with this application instance as the process starts.
 */
package com.valdafen.wm;

import android.app.Application;

import com.valdafen.wm.common.JRContext;

public class WmApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        JRContext.init(this);
    }
}
