/*
 * Wraps a fixed fragment as a no-argument function that returns that same instance.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
