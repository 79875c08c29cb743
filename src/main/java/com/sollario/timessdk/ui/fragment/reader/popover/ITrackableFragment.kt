package com.sollario.timessdk.ui.fragment.reader.popover

import com.sollario.reader_sdk.component.action.Action

/**
 * Interface containing methods which can be called to track if the current fragment
 * is registered as being visible or not, and to create its page viewed action.
 */
interface ITrackableFragment
{
    // Called when this fragment becomes visible; pageNotVisible is its counterpart.
    fun onPageViewed()
    fun pageNotVisible()
    fun createPageViewedAction(): Action
}
