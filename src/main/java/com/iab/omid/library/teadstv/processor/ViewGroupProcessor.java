/*
 * Walks one level of a view tree. For a ViewGroup it hands each direct child to the callback,
 * passing itself as the processor so the callback can recurse. Children go either in child-index
 * order or grouped by ascending z. Views that are not groups produce no visits. Bounds are a
 * view's screen position plus its size.
 */
package com.iab.omid.library.teadstv.processor;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.JsonUtils;

public class ViewGroupProcessor implements ViewProcessor {
    /**
     * Buffer reused by every getBounds call; it is read right after getLocationOnScreen fills it.
     */
    private final int[] location = new int[2];

    private void traverseChildren(ViewGroup viewGroup, JSONObject json, ViewCallback viewCallback, boolean visitFlag) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewCallback.visit(viewGroup.getChildAt(i), this, json, visitFlag);
        }
    }

    private void traverseSortedByZ(ViewGroup viewGroup, JSONObject json, ViewCallback viewCallback, boolean visitFlag) {
        // group children by z value, then visit groups in ascending z order
        HashMap hashMap = new HashMap();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            // Children with equal z share one list kept in child-index order; children a, b, c
            // with z 1, 0, 1 form groups 0:[b] and 1:[a, c] and are visited b, a, c.
            ArrayList arrayList = (ArrayList) hashMap.get(Float.valueOf(childAt.getZ()));
            if (arrayList == null) {
                arrayList = new ArrayList();
                hashMap.put(Float.valueOf(childAt.getZ()), arrayList);
            }
            arrayList.add(childAt);
        }
        ArrayList zValues = new ArrayList(hashMap.keySet());
        // Boxed Float keys sort in natural ascending order.
        Collections.sort(zValues);
        Iterator it = zValues.iterator();
        while (it.hasNext()) {
            for (View child : (ArrayList<View>) hashMap.get((Float) it.next())) {
                viewCallback.visit(child, this, json, visitFlag);
            }
        }
    }

    @Override
    public void traverse(View view, JSONObject json, ViewCallback viewCallback, boolean sortByZ, boolean visitFlag) {
        // Only ViewGroups have children to visit; any other view is a leaf here.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            if (sortByZ) {
                traverseSortedByZ(viewGroup, json, viewCallback, visitFlag);
            } else {
                traverseChildren(viewGroup, json, viewCallback, visitFlag);
            }
        }
    }

    @Override
    public JSONObject getBounds(View view) {
        // A null view yields a zero rectangle instead of failing.
        if (view == null) {
            return JsonUtils.createBounds(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // Fills the buffer with the x and y of the view's top-left corner on screen.
        view.getLocationOnScreen(this.location);
        int[] coords = this.location;
        return JsonUtils.createBounds(coords[0], coords[1], width, height);
    }
}
