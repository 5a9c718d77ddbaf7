/*
 * Singleton that binds and unbinds the user id as a push alias; init must run before addAlias or
 * deleteAlias, as pushAgent stays null until then.
 */
package com.valdafen.wm.tools;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * Ties this device's pushes to the signed-in user through an alias (the user id).
 */
public class PushManager {

    /**
     * Shared by add and delete so deleteAlias removes exactly the alias addAlias set.
     */
    private static final String ALIAS_TYPE = "user_id";
    private static PushManager instance;
    private PushAgent pushAgent;

    private PushManager() {
    }

    /**
     * Despite its name, returns the one shared instance after the first call.
     */
    public static synchronized PushManager newInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void init(Context context) {
        pushAgent = PushAgent.getInstance(context);
    }

    public void addAlias(long userId) {
        pushAgent.addAlias(String.valueOf(userId), ALIAS_TYPE);
    }

    public void deleteAlias(long userId) {
        pushAgent.deleteAlias(String.valueOf(userId), ALIAS_TYPE);
    }
}
