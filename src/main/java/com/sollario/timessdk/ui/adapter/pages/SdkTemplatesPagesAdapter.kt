/*
 * Chooses the fragment that renders each page of an issue, trying template-specific fragments
 * before the behaviour of the base PSPagesAdapter. The cover, double-page spread, ordinary page
 * and rear cover overrides all call getTemplateFragment first. They fall back to the superclass
 * only when it returns null. Each fragment built here receives mDelegate, which the init block
 * fills from the constructor argument. putArguments then adds a double-tap-zoom flag to each
 * page's argument bundle.
 */
package com.sollario.timessdk.ui.adapter.pages

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.sollario.reader_sdk.adapter.reader.PSPagesAdapter
import com.sollario.reader_sdk.component.`object`.content.PageGroup
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.fragment.page.PageFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.ui.fragment.reader.content.SdkTemplatePageFragment
import com.sollario.timessdk.ui.fragment.reader.content.TemplateAdvertImage
import com.sollario.timessdk.ui.fragment.reader.content.TemplateAdvertPdf
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePdfPage
import com.sollario.timessdk.util.IContentDelegate

open class SdkTemplatesPagesAdapter( fm: FragmentManager, delegate: IContentDelegate?) : PSPagesAdapter(fm) {
    /**
     * The init block fills this from the constructor argument, and it may be null. Because it is a
     * public var it can be reassigned, and fragments created afterwards get the new value.
     */
    var mDelegate: IContentDelegate? = null
    override fun getCoverPageFragment(pageGroup: PageGroup): PageFragment {
        val fragment = getTemplateFragment(pageGroup)
        if (fragment != null) {
            return fragment
        }
        return super.getCoverPageFragment(pageGroup)
    }

    override fun getDPSPageFragment(pageGroup: PageGroup): PageFragment {
        val fragment = getTemplateFragment(pageGroup)
        if (fragment != null) {
            return fragment
        }
        return super.getDPSPageFragment(pageGroup)
    }

    /**
     * This is the fallback for template pages that match no more specific rule; subclasses
     * override it to supply another fragment type.
     */
    protected open fun getDefaultTemplateFragment(pageGroup: PageGroup?): PageFragment {
        val fragment = SdkTemplatePageFragment()
        fragment.mDelegate = mDelegate
        return fragment
    }

    override fun getPageFragment(pageGroup: PageGroup): PageFragment {
        val fragment = getTemplateFragment(pageGroup)
        if (fragment != null) {
            return fragment
        }
        return super.getPageFragment(pageGroup)
    }

    override fun getRearCoverPageFragment(pageGroup: PageGroup): PageFragment {
        val fragment = getTemplateFragment(pageGroup)
        if (fragment != null) {
            return fragment
        }
        return super.getRearCoverPageFragment(pageGroup)
    }

    /**
     * Returns null for a null page group, a non-template page, or a template page that matches no
     * rule, so callers then use the superclass fragment.
     */
    protected open fun getTemplateFragment(pageGroup: PageGroup?): PageFragment? {
        val p = pageGroup?.getPage()
        if (p is TemplatePage) {
            val tPage: TemplatePage = p
            // For advert-like templates the advert list decides first. For example, a "jpeg"
            // template whose first advert has type "pdf" gets TemplateAdvertPdf.
            if (tPage.getOriginalTemplateName() == "advert" || tPage.getOriginalTemplateName() == "pdf" || tPage.getOriginalTemplateName() == "advert_pdf" || tPage.getOriginalTemplateName() == "jpeg" || tPage.getOriginalTemplateName() == "advert_html"
            ) {
                val fragment: PageFragment
                if (tPage.getAdverts() != null && tPage.getAdverts()!!.size > 0) {
                    // the first advert's type decides which fragment renders the page
                    val type = tPage.getAdverts()!![0]?.getType()
                    // A null first advert or an unrecognised type falls through to the default
                    // fragment.
                    when (type) {
                        "pdf", "advert_pdf" -> {
                            fragment = TemplateAdvertPdf()
                            fragment.mDelegate = mDelegate
                        }
                        "jpeg" -> {
                            fragment = TemplateAdvertImage()
                            fragment.mDelegate = mDelegate
                        }
                        else -> {
                            fragment = getDefaultTemplateFragment(pageGroup)
                        }
                    }
                } else if (tPage.getOriginalTemplateName() == "advert" || tPage.getOriginalTemplateName() == "pdf" || tPage.getOriginalTemplateName() == "advert_pdf" || tPage.getContentType() == "pdf") {
                    fragment = TemplateAdvertPdf()
                    fragment.mDelegate = mDelegate
                } else {
                    fragment = getDefaultTemplateFragment(pageGroup)
                }
                return fragment
            } else if (tPage.getOriginalTemplateName() == "page_pdf" || tPage.getOriginalTemplateName() == "replica_pdf_page"
            ) {
                // Whole-page PDF templates get this fragment, and their adverts are never
                // consulted.
                val fragment = TemplatePdfPage()
                fragment.mDelegate = mDelegate
                return fragment
            } else if (p.getPageType() == "template") {
                return getDefaultTemplateFragment(pageGroup)
            }
        }

        return null
    }

    override fun putArguments(b: Bundle, pageGroup: PageGroup, position: Int) {
        // The superclass fills the bundle first, so the flag is added on top of its arguments.
        super.putArguments(b, pageGroup, position)
        if (b != null) {
            val sdkManager: SdkManager? =
                SdkManagerInstance.getInstance()
            // Double-tap zoom is off whenever no SdkManager instance is available.
            b.putBoolean(
                "arg_doubletap",
                if (sdkManager != null) sdkManager.shouldAllowDoubleTapToZoom() else false
            )
        }
    }

    /**
     * This runs after the property initializer above, so mDelegate ends up holding the
     * constructor's delegate rather than the initial null.
     */
    init {
        mDelegate = delegate
    }
}
