/*
 * Reads the story viewer's argument bundle and configures its fragment: theme, pager direction and
 * orientation, adapter settings, audio control and a stories data source. When the fetched ads
 * config is enabled, ad stories built from the bundle or as placeholders are passed with the
 * tracker's story list to the fragment's insertAdItems. That list and the index of the requested
 * story then go to the adapter. On an update the attached adapter is told which ranges changed;
 * otherwise attachAdapter is posted to run later from the pager's message queue. An empty story
 * list closes the viewer.
 */
package unnamed

import com.calbedex.android_sdk.PlaybackState
import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.viewpager2.widget.ViewPager2
import com.calbedex.android_sdk.CalbedexMeSdk
import org.json.JSONObject

class StorySliderLoader(private val fragment: StoryViewerFragment, private val isUpdate: Boolean) {
    suspend fun load() {
        val args: Bundle = fragment.storyArgs

        val themeConfiguration: ThemeConfiguration? = args.getParcelable<ThemeConfiguration?>(BundleKeys.themeConfiguration)
        // requireActivity throws if the fragment is not attached, so load must run while it has an
        // activity.
        val window: Window = fragment.requireActivity().getWindow()
        applyTheme(themeConfiguration, window)

        fragment.ready = args.getBoolean("item_mark_as_seen", false)
        val widgetId: Long = args.getLong(BundleKeys.widgetId, 0L)
        val storyId: Long = args.getLong("id", 0L)

        val positionOffset: Int = args.getInt(BundleKeys.positionOffset, 0)
        val positionLimit: Int = args.getInt(BundleKeys.positionLimit, 0)

        fragment.storyTitle = args.getString(BundleKeys.storyTitle)

        val experienceType: String? = args.getString("experience_type")
        fragment.viewMode = ExperienceType.fromValue(experienceType)

        val widgetConfig: WidgetConfig? = args.getParcelable<WidgetConfig?>(BundleKeys.config)
        val widgetDirection = widgetConfig?.direction
        val rtlModeEnabled = widgetDirection == WidgetDirection.RTL
        // 1 and 0 are the View RTL and LTR layout directions; a missing config or any direction
        // other than RTL gives left to right.
        fragment.viewPager2.setLayoutDirection(if (rtlModeEnabled) 1 else 0)
        if (fragment.viewMode == ExperienceType.VERTICAL) {
            fragment.viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
        } else {
            fragment.viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
            fragment.viewPager2.canScrollVertically(-1)
            fragment.viewPager2.setPageTransformer(HorizontalPageTransformer(rtlModeEnabled))
        }

        // The cutout field exists from API 28; mode 1 lets an embedded viewer lay out into the
        // cutout on short edges.
        if (fragment.embedded && Build.VERSION.SDK_INT >= 28) {
            val attributes = fragment.requireActivity().getWindow().getAttributes()
            attributes.layoutInDisplayCutoutMode = 1
        }

        fragment.sliderAdapter.setContentType(fragment.viewMode)

        // Elements that are not NativeAdParcelable are dropped, and a missing array passes null to
        // setSlides.
        val slides: Array<NativeAdParcelable>? = args.getParcelableArray(BundleKeys.nativeAds)
            ?.filterIsInstance<NativeAdParcelable>()
            ?.toTypedArray()
        fragment.sliderAdapter.setSlides(slides)
        val autoplayBehaviour = args.getString(BundleKeys.autoplayBehaviour, AutoplayBehaviour.APPLY_CHANGE_FOR_SINGLE_STORY.value)
        val urlPresentationBehaviour = args.getString(BundleKeys.urlPresentationBehaviour, UrlPresentationBehaviour.EXTERNAL_BROWSER.value)
        // valueOf throws IllegalArgumentException unless the stored string matches a constant name
        // exactly.
        fragment.sliderAdapter.setUrlPresentationBehaviour(UrlPresentationBehaviour.valueOf(urlPresentationBehaviour))

        val additionalProps: ArrayList<String> = args.getStringArrayList("additional_props_mobile") ?: arrayListOf()
        fragment.sliderAdapter.setTexts(additionalProps.toTypedArray())

        // getString with a default returns that default when the key is missing or maps to null,
        // which is what the !! calls below rely on.
        val playbackState: String? = args.getString(BundleKeys.defaultPlaybackState, PlaybackState.UNMUTED.value)
        val audioControlEnabled: Boolean = args.getBoolean(BundleKeys.audioControlEnabled, true)

        val audioControl = AudioControl(
            AutoplayBehaviour.valueOf(autoplayBehaviour!!),
            PlaybackState.valueOf(playbackState!!),
            audioControlEnabled,
            widgetId
        )

        fragment.sliderAdapter.setAudioControl(audioControl)

        // The repository is set here because fetchAdsConfig below reads it.
        fragment.storiesRepository = StoriesDataSource(widgetId, widgetConfig, CalbedexMeSdk.instance.storiesService)

        // This same list receives the ad items and later becomes the adapter's items.
        val supportedAds = ViewedStoriesTracker.getInstance().stories
        val adsConfig: AdsConfig? = fragment.storiesRepository.fetchAdsConfig(widgetId)
        if (adsConfig != null) {
            fragment.sliderAdapter.setConfig(adsConfig)

            if (adsConfig.enabled) {
                fragment.hasAds = true

                // The provider chooses the ad source: custom ads from the bundle, mapped stories
                // from the bundle, or otherwise placeholders.
                if (adsConfig.provider == AdProvider.CUSTOM) {
                    val parcelableArray = args.getParcelableArray(BundleKeys.customAds)
                    if (parcelableArray != null) {
                        // Any element that is not a CalbedexMeAd throws ClassCastException here.
                        val customAds = parcelableArray.map { (it as CustomAd).toStoryItem() }
                        fragment.insertAdItems(supportedAds, customAds.toTypedArray(), adsConfig)
                    }
                } else if (adsConfig.provider == AdProvider.STORIFYME) {
                    val parcelableArray = args.getParcelableArray(BundleKeys.calbedexMeAds)
                    if (parcelableArray != null) {
                        // Each element is cast to Story, remapped for this widget with all
                        // metadata, and wrapped in a new Story.
                        val calbedexMeAds = parcelableArray.map {
                            val storyMapper = StoryMapper(widgetId, "", StoryMetadata.ALL.value)
                            Story(storyMapper.map(it as Story))
                        }
                        fragment.insertAdItems(supportedAds, calbedexMeAds.toTypedArray(), adsConfig)
                    }
                } else {
                    // One placeholder ad story per configured ad slot
                    val placeholderAds = Array(adsConfig.maxCount) { it }.map { _ ->
                        val storyMapper = StoryMapper(widgetId, "", StoryMetadata.ALL.value)
                        // A placeholder is a published story of type AD parsed from a minimal JSON
                        // object; a maxCount of 0 yields no placeholders.
                        val json = JSONObject().put("published", true).put("storyType", AdType.AD)
                        Story(storyMapper.map(Story(AdItem.parse(json))))
                    }
                    fragment.insertAdItems(supportedAds, placeholderAds.toTypedArray(), adsConfig)
                }
            }
        }

        // Read before setItems, so this is the previous item count that the update notifications
        // below compare against.
        val size = fragment.sliderAdapter.getItems().size
        // firstOrNull yields null when no story has storyId, and indexOf(null) then returns -1.
        val selectedIndex: Int = supportedAds.indexOf(supportedAds.firstOrNull { it.data.id == storyId })
        fragment.sliderAdapter.setOffset(positionOffset)
        fragment.sliderAdapter.setPositionLimit(positionLimit)
        fragment.sliderAdapter.setItems(supportedAds)
        fragment.sliderAdapter.setSelectedIndex(selectedIndex)
        fragment.sliderAdapter.setStoryId(fragment.storyTitle)


        if (isUpdate) {
            val adapter = fragment.viewPager2.adapter
            // Marks the items present before and after as changed, then reports the added or
            // removed tail. With 5 old items and 8 now, that is 5 changed and 3 inserted at 5.
            val newSize = supportedAds.size
            adapter?.notifyItemRangeChanged(0, minOf(size, newSize))
            if (newSize > size) {
                adapter?.notifyItemRangeInserted(size, newSize - size)
            } else if (newSize < size) {
                adapter?.notifyItemRangeRemoved(newSize, size - newSize)
            }
        } else {
            // Set before posting because attachAdapter reads currentPage when it runs.
            fragment.currentPage.set(selectedIndex)

            fragment.viewPager2.post(Runnable { attachAdapter(fragment) })
        }

        // Runs after the adapter is updated or its attach is posted.
        if (supportedAds.isEmpty()) {
            fragment.closeViewer()
        }
    }

    companion object {
        /**
         * The adapter is set before setCurrentItem so the pager has items to move to; false jumps
         * without a smooth scroll.
         */
        fun attachAdapter(fragment: StoryViewerFragment) {
            fragment.viewPager2.adapter = fragment.sliderAdapter
            fragment.viewPager2.setCurrentItem(fragment.currentPage.get(), false)
        }
    }
}
