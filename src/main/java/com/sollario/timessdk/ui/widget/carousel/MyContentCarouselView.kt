/*
 * Carousel view that keeps all of TemplateCarouselView's layout, decoration and scroll handling
 * but builds a MyContentBrowserAdapter for its items.
 */
package com.sollario.timessdk.ui.widget.carousel

import android.content.Context
import android.util.AttributeSet
import com.sollario.reader_sdk.adapter.ImageCarouselAdapter
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.timessdk.ui.adapter.carousel.MyContentBrowserAdapter
import kotlin.jvm.JvmOverloads

open class MyContentCarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): TemplateCarouselView(context, attrs) {

    override fun getCarouselAdapter(imageOptions: ImageOptions?): ImageCarouselAdapter {
        val adapter = MyContentBrowserAdapter(imageOptions)
        // Copies the stored style and flags so values set on the view before the adapter is built
        // still apply.
        adapter.setStyle(mStyle)
        adapter.setApplyHeadlineResizing(applyHeadlineResizing)
        adapter.setShowPageTitles(showPageTitle)
        return adapter
    }

}
