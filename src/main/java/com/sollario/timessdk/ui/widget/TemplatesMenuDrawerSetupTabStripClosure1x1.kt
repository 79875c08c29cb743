/*
 * Holds the item groups and tab strip given at construction. Each call shows the tab strip when
 * there are item groups and hides it with GONE when the list is null or empty.
 */
package com.sollario.timessdk.ui.widget

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.sollario.configlib.model.ItemGroup

internal class TemplatesMenuDrawerSetupTabStripClosure1x1 : () -> Unit {
    private val itemGroups: List<ItemGroup>?
    private val tabStrip: TabLayout

    constructor(itemGroups: List<ItemGroup>?, tabLayout: TabLayout) {
        this.itemGroups = itemGroups
        tabStrip = tabLayout
    }

    override operator fun invoke() {
        if (itemGroups != null && !itemGroups.isEmpty()) {
            // Visibility is changed only when it differs, so repeated calls do not trigger extra
            // layout passes.
            if (tabStrip.getVisibility() != View.VISIBLE) tabStrip.setVisibility(
                View.VISIBLE
            )
        } else if (tabStrip.getVisibility() != View.GONE) {
            tabStrip.setVisibility(View.GONE)
        }
    }
}
