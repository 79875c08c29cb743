/*
 * Adapts a toolbar description to the reader SDK's navigation bar interface. The description holds
 * a height, three item lists, and shadow and padding values. The items and settings objects are
 * built on the first get and then cached in mutable fields. Reassigning rightItems after that has
 * no effect on what getItems returns. Every setter and add/remove override does nothing, so
 * callers can only read the bar through the interface.
 */
package com.sollario.configlib.model

import android.view.ViewGroup
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import com.sollario.reader_sdk.component.`object`.config.PSConfigNavigationBarItems
import com.sollario.reader_sdk.component.`object`.config.PSConfigNavigationBarSettings

data class ToolbarConfig(
    val height: Int? = ViewGroup.LayoutParams.WRAP_CONTENT,
    val leftItems: List<ToolbarItem>? = null,
    val middleItems: List<ToolbarItem>? = null,
    var rightItems: List<ToolbarItem>? = null,

    val hasShadow: Boolean? = false,
    val padding: Padding? = null,
    val roundedCorners: List<Any>? = null,
    val shadowOpacity: Double? = 0.0,
    val shadowRadius: Int? = 0,
) : IConfigNavigationBar {

        /**
         * These are null until the matching getter first runs. After that they hold the cached
         * object, and getItems and getSettings return that same object every time.
         */
        var itemConfig: PSConfigNavigationBarItems? = null
        var settingsConfig: PSConfigNavigationBarSettings? = null

        override fun getItems(): PSConfigNavigationBarItems? {
            if (itemConfig == null) {
                itemConfig = PSConfigNavigationBarItems()
                itemConfig?.apply {
                    // Each list is cast rather than converted, so the SDK receives the same list
                    // reference. Generic casts are not checked per element at runtime.
                    left = this@ToolbarConfig.leftItems as List<IConfigItem>?
                    middle = this@ToolbarConfig.middleItems as List<IConfigItem>?
                    right = this@ToolbarConfig.rightItems as List<IConfigItem>?
                }
            }
            return itemConfig
        }

        override fun setItems(items: PSConfigNavigationBarItems?) {
            // No Op
        }

        /**
         * This builds a default settings object. hasShadow, padding, the shadow values and height
         * are not copied into it here.
         */
        override fun getSettings(): PSConfigNavigationBarSettings? {
            if (settingsConfig == null) {
                settingsConfig = PSConfigNavigationBarSettings()
            }
            return settingsConfig
        }

        override fun setSettings(settings: PSConfigNavigationBarSettings?) {
            // No Op
        }

        override fun addItem(list: MutableList<IConfigItem>?, item: IConfigItem?) {
        }

        override fun removeItem(list: MutableList<IConfigItem>?, item: IConfigItem?) {
        }

        /**
         * This returns a new empty list on each call, so no images are reported for caching.
         */
        override fun getCachableImages(): ArrayList<String> {
            return ArrayList<String>()
        }

        override fun addItem(list: MutableList<IConfigItem>?, item: IConfigItem?, position: Int) {
        }


}
