package com.sollario.timessdk.ui.fragment.reader.popover

/**
 * Listener triggered when an edition has been updated and is required to be rendered
 */
interface IEditionUpdatedListener
{
    // A null guid is allowed here.
    fun forceUpdateContent(editionGuid: String?)
    fun downloadNewEdition()
    fun closeDialog()
    // Defaults to false, so callers only pass true for an update.
    fun openCurrentPageAsStandalone(isUpdate: Boolean = false)
}
