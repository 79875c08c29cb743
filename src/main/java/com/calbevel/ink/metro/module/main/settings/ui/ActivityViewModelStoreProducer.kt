/*
 * Returns the host activity's ViewModelStore, so a fragment shares ViewModels with its activity.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Fails if the fragment is detached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
