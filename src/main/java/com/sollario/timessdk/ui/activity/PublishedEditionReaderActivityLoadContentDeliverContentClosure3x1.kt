/*
 * Sets the activity's current edition from the callback, even when it is null.
 */
package com.sollario.timessdk.ui.activity

import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.util.ITemplateEditionListener

class PublishedEditionReaderActivityLoadContentDeliverContentClosure3x1 internal constructor(
    private val activity: PublishedEditionReaderActivity
) : ITemplateEditionListener {
    override fun obtainedTemplateEdition(templateEdition: TemplateEdition?) {
        activity.mCurrentEdition = templateEdition
        // Loading completes only after the edition field is set.
        activity.completeLoading()
    }
}
