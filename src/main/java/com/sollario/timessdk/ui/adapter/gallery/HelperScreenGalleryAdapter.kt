/*
 * Builds one pager fragment per helper screen, where the last position always gets the final-page
 * fragment. Earlier positions get a Brightcove player fragment when the screen has a video and a
 * plain helper-screen fragment otherwise. Every fragment receives its content under "arg_content"
 * and a page flag that is true only on the last page.
 */
package com.sollario.timessdk.ui.adapter.gallery

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.sollario.configlib.model.HelperScreen
import com.sollario.reader_sdk.adapter.BasePagerAdapter
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreen
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreenBrightcovePlayer
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreenFinalPage

open class HelperScreenGalleryAdapter : BasePagerAdapter<HelperScreen, List<HelperScreen>> {
    constructor(fm: FragmentManager, list: List<HelperScreen>?, behaviour: Int = 1) : super(fm, list, behaviour)

    override fun makeFragment(position: Int): Fragment {

        val extraData = mContents[position]

        val fragment: Fragment
        val bundle = Bundle()

        // With a single-item list, that item is treated as the final page, even if it has a video.
        if(position != mContents.size - 1) {
            if (extraData?.video != null) {
                fragment = FragmentHelperScreenBrightcovePlayer()
                // The player receives the video as its content and the whole screen separately
                // under "arg_popup".
                bundle.putParcelable("arg_content", extraData.video as Parcelable)
                bundle.putParcelable("arg_popup", extraData as Parcelable)
                bundle.putBoolean("arg_autoplay", true)
            } else {
                fragment = FragmentHelperScreen()
                bundle.putParcelable("arg_content", extraData as Parcelable)
            }
        }else{
            fragment = FragmentHelperScreenFinalPage()
            bundle.putParcelable("arg_content", extraData as Parcelable)
        }

        bundle.putBoolean("arg_pagenum", position == mContents.size - 1)
        fragment.arguments = bundle

        return fragment
    }

}
