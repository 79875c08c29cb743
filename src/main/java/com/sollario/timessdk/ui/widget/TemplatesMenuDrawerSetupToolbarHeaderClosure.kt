/*
 * A LoadingCallback for the menu drawer's toolbar header, whose failed and loaded methods take no
 * action on their arguments.
 */
package com.sollario.timessdk.ui.widget

import com.sollario.reader_sdk.component.listener.LoadingCallback
import com.sollario.reader_sdk.component.`object`.content.ContentException

class TemplatesMenuDrawerSetupToolbarHeaderClosure internal constructor() : LoadingCallback {
    override fun failed(e: ContentException?) {
    }

    override fun loaded(contentChanged: Boolean) {
    }
}
