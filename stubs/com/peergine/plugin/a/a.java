// Stand-in (plain replacement) for the native P2P engine's obfuscated plugin node
// (com.peergine.plugin.a.a), with the members its callers use: static a(Context) loads the plugin,
// static d() finishes its set-up; on the node from pgLibLive.GetNode(): a(name, class, sync, flag)
// adds an object, a(name, method, value, param) sends a request to it (through the engine's server
// link), b(name) deletes it.
package com.peergine.plugin.a;

import android.content.Context;

import com.peergine.android.live.pgLibLive;

import java.util.HashMap;
import java.util.Map;

public class a {
    private static volatile Context pluginContext;
    private static volatile boolean ready;

    private final pgLibLive owner;
    private final Map<String, String> objects = new HashMap<>();

    public a(pgLibLive owner) {
        this.owner = owner;
    }

    /** Loads the plugin for this application; false without a context. */
    public static boolean a(Context context) {
        if (context == null) {
            return false;
        }
        pluginContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return true;
    }

    /** Finishes the plugin set-up after a(Context). */
    public static void d() {
        ready = pluginContext != null;
    }

    /** Whether a(Context) and d() have set the plugin up. */
    public static boolean isReady() {
        return ready;
    }

    /** Adds the named object of the given class; false if it already exists or a name is empty. */
    public synchronized boolean a(String name, String objectClass, String sync, int flag) {
        if (name == null || name.isEmpty() || objectClass == null || objectClass.isEmpty() || objects.containsKey(name)) {
            return false;
        }
        objects.put(name, objectClass);
        return true;
    }

    /** Sends a request to the named object; 0 when it went out, a negative code otherwise. */
    public synchronized int a(String name, int method, String value, String param) {
        if (!objects.containsKey(name)) {
            return -1;
        }
        return owner.nodeRequest(name, objects.get(name), method, value) ? 0 : -2;
    }

    /** Deletes the named object. */
    public synchronized void b(String name) {
        objects.remove(name);
    }
}
