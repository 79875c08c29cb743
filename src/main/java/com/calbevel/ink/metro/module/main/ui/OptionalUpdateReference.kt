/*
 * Turns MainActivity.handleOptionalUpdate into an (AppUpdate) -> Unit callback; each update is
 * forwarded unchanged.
 */
package com.calbevel.ink.metro.module.main.ui

import uicomponents.model.AppUpdate

internal class OptionalUpdateReference(private val receiver: MainActivity) : (AppUpdate) -> Unit {
    fun handleOptionalUpdate(p0: AppUpdate) {
        receiver.handleOptionalUpdate(p0)
    }

    override fun invoke(p1: AppUpdate) {
        handleOptionalUpdate(p1)
    }
}
