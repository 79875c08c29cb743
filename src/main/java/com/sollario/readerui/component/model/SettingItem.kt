/*
 * Mutable settings row whose title, icon and description are integers; optional callbacks handle
 * toggle changes and supply custom text.
 */
package com.sollario.readerui.component.model

open class SettingItem {
    var mId: Int = 0
    var mTitle: Int = 0
    var mIcon: Int = 0
    var mDescription: Int = 0
    var showNextArrow: Boolean = true
    var isToggleSwitch: Boolean = false
    var isToggled: Boolean = false
    var toggleSwitchAction: ((isChecked: Boolean) -> Unit?)? = null
    var isCustomText: Boolean = false
    var customTextGetter: (() -> String?)? = null
}
