/*
 * Supplies the top level of a view-tree walk. Instead of descending into the given view, it
 * gathers the distinct root views of the visible views held by registered sessions. It hands each
 * root to the callback together with the delegate processor, which then handles that root's
 * subtree. Its own bounds are a zero rectangle carrying device info.
 */
package com.iab.omid.library.teadstv.processor;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.AdSession;
import unnamed.AdSessionRegistry;
import unnamed.DeviceInfo;
import unnamed.JsonUtils;
import unnamed.ViewUtils;

public class RootViewProcessor implements ViewProcessor {
    /**
     * Processor handed to the callback with every root view, so descent below the roots is done by
     * it and not by this class.
     */
    private final ViewProcessor delegate;

    public RootViewProcessor(ViewProcessor viewProcessor) {
        this.delegate = viewProcessor;
    }

    @Override
    public JSONObject getBounds(View view) {
        // The view argument is ignored, and the result is always a 0,0,0,0 rectangle with the
        // device info attached.
        JSONObject bounds = JsonUtils.createBounds(0, 0, 0, 0);
        JsonUtils.putDeviceInfo(bounds, DeviceInfo.getInfo());
        return bounds;
    }

    @Override
    public void traverse(View view, JSONObject json, ViewCallback viewCallback, boolean sortByZ, boolean visitFlag) {
        // The given view and sortByZ are ignored; roots come from collectRootViews already in
        // ascending z order, so lower roots are visited first.
        Iterator it = collectRootViews().iterator();
        while (it.hasNext()) {
            viewCallback.visit((View) it.next(), this.delegate, json, visitFlag);
        }
    }

    ArrayList collectRootViews() {
        AdSessionRegistry registry;
        ArrayList arrayList = new ArrayList();
        if ((registry = AdSessionRegistry.getInstance()) != null) {
            Collection<AdSession> sessions = registry.getSessions();
            // Identity map used as a set, so roots are compared by reference and a root shared by
            // several sessions is added only once.
            IdentityHashMap identityHashMap = new IdentityHashMap((sessions.size() * 2) + 3);
            for (AdSession session : sessions) {
                View adView = session.getView();
                if (adView != null && ViewUtils.isVisible(adView)) {
                    View rootView = adView.getRootView();
                    if (rootView != null && !identityHashMap.containsKey(rootView)) {
                        identityHashMap.put(rootView, rootView);
                        // keep the list ordered by ascending z value
                        float z = ViewUtils.getZ(rootView);
                        int size = arrayList.size();
                        // Insertion from the tail steps left past every root with strictly greater
                        // z, so roots with equal z keep registry order; with z values [0, 2] and a
                        // new root at z 1, size goes from 2 to 1 and the list becomes [0, 1, 2].
                        while (size > 0 && ViewUtils.getZ((View) arrayList.get(size - 1)) > z) {
                            size--;
                        }
                        arrayList.add(size, rootView);
                    }
                }
            }
            return arrayList;
        }
        // With no registry the list is empty, so traverse visits nothing.
        return arrayList;
    }
}
