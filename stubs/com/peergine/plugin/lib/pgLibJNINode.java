// Stand-in (plain replacement) for the native P2P engine's plugin node pgLibJNINode, with the
// members its callers use: static Initialize(Context) loads the plugin, static Clean() ends the
// plugin check (the loaded plugin stays for the engine); on the node from pgLibLive.GetNode():
// ObjectAdd(name, class, sync, flag) adds an object, ObjectRequest(name, method, value, param)
// sends a request to it (through the engine's server link), ObjectDelete(name) deletes it.
package com.peergine.plugin.lib;

import android.content.Context;

import com.peergine.android.live.pgLibLive;

import java.util.HashMap;
import java.util.Map;

public class pgLibJNINode {
    private static volatile boolean ready;

    private final pgLibLive owner;
    private final Map<String, String> objects = new HashMap<>();

    public pgLibJNINode(pgLibLive owner) {
        this.owner = owner;
    }

    /** Loads the plugin for this application; false without a context. */
    public static boolean Initialize(Context context) {
        if (context == null) {
            return false;
        }
        ready = true;
        return true;
    }

    /** Ends the plugin check after Initialize(Context); the loaded plugin stays. */
    public static void Clean() {
    }

    /** Whether Initialize(Context) has loaded the plugin. */
    public static boolean isReady() {
        return ready;
    }

    /** Adds the named object of the given class; false if it already exists or a name is empty. */
    public synchronized boolean ObjectAdd(String name, String objectClass, String sync, int flag) {
        if (name == null || name.isEmpty() || objectClass == null || objectClass.isEmpty() || objects.containsKey(name)) {
            return false;
        }
        objects.put(name, objectClass);
        return true;
    }

    /** Sends a request to the named object; 0 when it went out, a negative code otherwise. */
    public synchronized int ObjectRequest(String name, int method, String value, String param) {
        if (!objects.containsKey(name)) {
            return -1;
        }
        return owner.nodeRequest(name, objects.get(name), method, value) ? 0 : -2;
    }

    /** Deletes the named object. */
    public synchronized void ObjectDelete(String name) {
        objects.remove(name);
    }
}
