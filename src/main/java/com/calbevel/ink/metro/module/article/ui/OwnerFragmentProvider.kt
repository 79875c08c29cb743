/*
 * Wraps a fixed fragment as a no-argument function that returns that same fragment.
 */
package com.calbevel.ink.metro.module.article.ui

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment {
        return this.fragment
    }
}
