/*
 * Wraps MainActivity.loadPage as a (Page) -> Unit callback, forwarding each page straight to the
 * activity.
 */
package com.calbevel.ink.metro.module.main.ui

import uicomponents.model.apifront.Page

internal class LoadPageReference(private val receiver: MainActivity) : (Page) -> Unit {
    fun loadPage(p0: Page) {
        receiver.loadPage(p0)
    }

    override fun invoke(p1: Page) {
        loadPage(p1)
    }
}
