/*
 * Producer that always returns the fragment it was built with.
 */
package com.calbevel.ink.metro.module.mynews.ui

import androidx.fragment.app.Fragment

class ThisFragmentProducer(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
