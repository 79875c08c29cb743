/*
 * Stores the received template edition as the activity's current edition, which may be null, and
 * then asks the activity to finish loading.
 */
package com.sollario.timessdk.ui.activity

import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.util.ITemplateEditionListener

class PublishedEditionReaderActivityLoadContentDeliverContentClosure2x1x3 internal constructor(
    private val activity: PublishedEditionReaderActivity
) : ITemplateEditionListener {
    override fun obtainedTemplateEdition(templateEdition: TemplateEdition?) {
        activity.mCurrentEdition = templateEdition
        // This runs after the assignment, so mCurrentEdition is already updated when loading
        // completes.
        activity.completeLoading()
    }
}
