/*
 * Adapts MainActivity.handleForceUpdate into an (AppUpdate) -> Unit function, so the method can be
 * passed as a callback.
 */
package com.calbevel.ink.metro.module.main.ui

import uicomponents.model.AppUpdate

internal class ForceUpdateReference(private val receiver: MainActivity) : (AppUpdate) -> Unit {
    fun handleForceUpdate(p0: AppUpdate) {
        receiver.handleForceUpdate(p0)
    }

    override fun invoke(p1: AppUpdate) {
        handleForceUpdate(p1)
    }
}
