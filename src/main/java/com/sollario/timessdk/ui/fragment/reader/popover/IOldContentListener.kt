/*
 * Callback for closing a dialog, passing an optional edition GUID.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

interface IOldContentListener
{
    /**
     * Closes this fragment
     */
    fun closeDialog(editionGuid: String?)
}
