package com.umeng.message;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for UMeng push (not served by any registry): push is a service that is not rebuilt.
 * Nothing is registered with a push server; the aliases set for this device are only kept here.
 */
public class PushAgent {
    private static PushAgent instance;
    private final Set<String> aliases = new HashSet<>();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Start statistics of the push service; there is no service to report to. */
    public void onAppStart() {
    }

    public synchronized void addAlias(String alias, String type) {
        aliases.add(type + ":" + alias);
    }

    public synchronized void deleteAlias(String alias, String type) {
        aliases.remove(type + ":" + alias);
    }
}
