/*
 * Stores the delivered template edition, which may be null, as the fragment's current edition, and
 * only then tells the fragment to complete loading.
 */
package com.sollario.timessdk.ui.fragment.withtoolbar

import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.util.ITemplateEditionListener

/**
 * Receives the template edition once content has been delivered
 */
class PublishedEditionsWithToolbarFragmentLoadContentDeliverContentClosure3x1x2
internal constructor(private val fragment: PublishedEditionsWithToolbarFragment) : ITemplateEditionListener
{
    override fun obtainedTemplateEdition(templateEdition: TemplateEdition?)
    {
        fragment.mCurrentEdition = templateEdition
        fragment.completeLoading()
    }
}
