/*
 * A page browser that also reads an edition guid from the "arg_edition_id" argument and starts
 * hidden, with the close control turned off. Argument parsing first lets the base class read its
 * own arguments, then picks out the guid. Errors while reading the guid are reported, not thrown.
 */
package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import android.os.Bundle
import android.view.View

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.data.model.PublishedEditionContentModel

class PublishedPageBrowserFragment : TemplatePageBrowserFragment() {
    protected var mPublishedEditionContentModel: PublishedEditionContentModel? = null
    protected var mEditionGuid: String? = null
    /**
     * @param savedInstanceState Arguments that may carry the edition guid
     */
    override fun setupArguments(savedInstanceState: Bundle?) {
        super.setupArguments(savedInstanceState)

        try {
            // With a null bundle or no "arg_edition_id" key, mEditionGuid keeps its current value.
            savedInstanceState?.let { savedInstance ->
                if (savedInstance.containsKey("arg_edition_id")) {
                    mEditionGuid = savedInstance.getString("arg_edition_id")
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    override fun setupViews(rootView: View?) {
        // These fields are set before the super call, so they are already in place while the base
        // class sets up its views.
        mVisibility = View.GONE
        mShowClose = false
        super.setupViews(rootView)
    }
}
