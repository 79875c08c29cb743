/*
 * Builds one pager fragment per gallery item: a TemplateVideo opens a Brightcove player fragment
 * and a TemplateImage opens an image fragment. Each fragment gets the item, the edition id and
 * autoplay set to true as arguments, so mEditionGuid must be set before fragments are made. Any
 * other item type yields a null fragment.
 */
package com.sollario.timessdk.ui.adapter.gallery

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.sollario.reader_sdk.adapter.BasePagerAdapter
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.template.TemplateImage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentBrightcovePlayer
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentImage

open class ArticleMediaGalleryAdapter : BasePagerAdapter<IContent, List<IContent>> {

    constructor(fm: FragmentManager, list: List<IContent>, behaviour: Int = 1): super(fm, list, behaviour)

    open var mEditionGuid: String? = null

    override fun makeFragment(position: Int): Fragment? {
        var fragment: Fragment? = null
        when (mContents[position]) {
            is TemplateVideo -> {
                fragment = FragmentBrightcovePlayer()
            }
            is TemplateImage -> {
                fragment = FragmentImage()
            }
        }

        val bundle = Bundle()
        // The cast runs even when no fragment was chosen, so a non-Parcelable item throws here.
        bundle.putParcelable("arg_content", mContents[position] as Parcelable)
        bundle.putString("arg_edition_id", mEditionGuid)
        bundle.putBoolean("arg_autoplay", true)
        fragment?.arguments = bundle
        return fragment
    }
}
