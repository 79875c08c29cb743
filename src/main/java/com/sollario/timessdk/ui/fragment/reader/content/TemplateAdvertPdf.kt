/*
 * Before the base PDF page fetches its content, points the template page's URL at the content URL
 * of the first advert for the current screen orientation, but only for adverts typed "pdf" or
 * "advert_pdf". When the configuration or context is missing, the orientation falls back to
 * portrait, the opposite of the landscape fallback in TemplateAdvertImage.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.content.res.Configuration
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.PageGroup
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage

open class TemplateAdvertPdf : TemplatePdfPage() {

    override fun getPageContent(
        pageGroup: PageGroup?,
        pageContentListener: IContentManager.IContentListener<PageGroup?>?
    ) {
        try {
            val page = pageGroup?.page
            if (page is TemplatePage) {
                val adverts = page.adverts
                if (!adverts.isNullOrEmpty()) {
                    val advert = adverts[0]

                    if ("pdf" == advert.type || "advert_pdf" == advert.type) {
                        var orientation: String = "portrait"

                        val orientationPageMap = advert.orientation
                        // An empty orientation map leaves the page URL as it was.
                        if (orientationPageMap.size > 0) {
                            //Determine landscape versus portrait
                            val screenOrientation = context?.resources?.configuration?.orientation
                            orientation = if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                                "landscape"
                            } else {
                                "portrait"
                            }

                            //Use the advert page for the current orientation
                            val orientationPage = orientationPageMap[orientation]
                            if (orientationPage != null) {
                                // This changes the page object inside the group that is passed on
                                // to super.getPageContent, so the base loader fetches the advert's
                                // PDF.
                                page.url = orientationPage.contentUrl
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Runs even after an exception above, so the page then loads with whatever URL it already
        // had.
        super.getPageContent(pageGroup, pageContentListener)
    }
}
