package com.calbedex.android_sdk.ui.slider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.calbedex.android_sdk.CalbedexMeSdk
import java.lang.ref.WeakReference
import java.net.URL
import unnamed.AdsConfig
import unnamed.AudioControl
import unnamed.ExperienceType
import unnamed.NativeAdParcelable
import unnamed.Story
import unnamed.UrlPresentationBehaviour

/**
 * One page of the story viewer (StoryPagerAdapter creates one a story): the story's web page, its URL
 * taken relative to the SDK's base URL.
 */
class StoryPageFragment : Fragment() {
    lateinit var story: Story
        private set
    var position: Int = 0
        private set
    var isSelectedPage: Boolean = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            loadUrl(URL(URL(CalbedexMeSdk.instance.baseUrl), story.data.url).toString())
        }

    companion object {
        fun create(
            story: Story,
            storyId: String?,
            position: Int,
            isSelected: Boolean,
            config: AdsConfig?,
            audioControl: AudioControl,
            urlPresentationBehaviour: UrlPresentationBehaviour,
            parentRef: WeakReference<*>?,
            slides: Array<NativeAdParcelable>?,
            experienceType: ExperienceType,
            positionOffset: Int,
            positionLimit: Int,
            texts: Array<String>?
        ): StoryPageFragment = StoryPageFragment().also {
            it.story = story
            it.position = position
            it.isSelectedPage = isSelected
        }
    }
}
