/*
 * Reuses all of the parent adapter's template routing and changes only the fallback fragment that
 * renders template pages.
 */
package com.sollario.timessdk.ui.adapter.pages

import androidx.fragment.app.FragmentManager

import com.sollario.reader_sdk.component.`object`.content.PageGroup
import com.sollario.reader_sdk.fragment.page.PageFragment
import com.sollario.timessdk.ui.fragment.reader.content.SdkPublishedTemplatePageFragment
import com.sollario.timessdk.util.IContentDelegate

class  SdkPublishedTemplatesPagesAdapter( fm: FragmentManager, mDelegate: IContentDelegate?) : SdkTemplatesPagesAdapter(fm, mDelegate) {
    /**
     * The parent calls this when no advert or PDF fragment applies; the delegate is handed on just
     * as the parent does for its own fragments.
     */
    override fun getDefaultTemplateFragment(pageGroup: PageGroup?): PageFragment {
        val fragment = SdkPublishedTemplatePageFragment()
        fragment.mDelegate = mDelegate
        return fragment
    }


}
