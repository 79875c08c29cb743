/*
 * Yields the host activity's ViewModelStore, so ViewModels kept there are shared at activity
 * scope.
 */
package com.calbevel.ink.metro.module.mynews.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
