/*
 * Exposes MainActivity.showRefreshStatus as a (RefreshStatus) -> Unit callback, passing each
 * status through unchanged.
 */
package com.calbevel.ink.metro.module.main.ui

import uicomponents.model.topstories.RefreshStatus

internal class RefreshStatusReference(private val receiver: MainActivity) : (RefreshStatus) -> Unit {
    fun invokeShowRefreshStatus(p0: RefreshStatus) {
        receiver.showRefreshStatus(p0)
    }

    override fun invoke(p1: RefreshStatus) {
        invokeShowRefreshStatus(p1)
    }
}
