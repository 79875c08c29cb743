/*
 * Supplies ViewModel creation extras: the caller's producer wins when it returns non-null,
 * otherwise the host activity's default extras, which requires an attached fragment.
 */
package com.calbevel.ink.metro.module.mynews.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
