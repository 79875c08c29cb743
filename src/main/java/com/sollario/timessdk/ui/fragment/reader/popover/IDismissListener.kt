package com.sollario.timessdk.ui.fragment.reader.popover

/**
 * Lets a popover close itself without depending on its host.
 */
interface IDismissListener
{
    /**
     * Dismisses this fragment
     */
    fun dismiss()
}
