/*
 * Forwards each RefreshStatus to MainActivity.showRefreshStatus, exposing that method as a
 * (RefreshStatus) -> Unit callback.
 */
package com.calbevel.ink.metro.module.main.ui

import uicomponents.model.topstories.RefreshStatus

internal class RefreshStatusListener(private val receiver: MainActivity) : (RefreshStatus) -> Unit {
    fun invokeShowRefreshStatus(p0: RefreshStatus) {
        receiver.showRefreshStatus(p0)
    }

    override fun invoke(p1: RefreshStatus) {
        invokeShowRefreshStatus(p1)
    }
}
