/*
 * Hands out the host activity's default ViewModel factory, so ViewModels are built as the activity
 * builds them.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * Throws when the fragment is detached.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
