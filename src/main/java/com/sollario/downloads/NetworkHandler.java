/*
 * Global holder of a slow-connection flag that pushes each change to every registered listener.
 */
package com.sollario.downloads;

import com.sollario.downloads.interfaces.Listeners;

import java.util.ArrayList;
import java.util.Iterator;

public class NetworkHandler {
    public static boolean isSlowConnection = false;
    public static ArrayList<Listeners.NetworkListener> mListeners = new ArrayList<>();

    public static void setSlowConnection(boolean isSlow) {
        try {
            isSlowConnection = isSlow;
            Iterator<Listeners.NetworkListener> it = mListeners.iterator();
            while (it.hasNext()) {
                // Each listener gets the new value even when it did not change; an exception from
                // one listener stops the remaining calls and is only printed.
                it.next().networkSlow(isSlowConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
