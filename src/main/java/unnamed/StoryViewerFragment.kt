package unnamed

import com.calbedex.android_sdk.PlaybackState
import android.content.Context
import android.content.Intent
import android.gesture.GestureOverlayView
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calbedex.android_sdk.CalbedexMeSdk
import com.calbedex.android_sdk.CalbedexMeStoryViewerListener
import com.calbedex.android_sdk.ui.slider.ScrollablePage
import com.calbedex.android_sdk.ui.slider.StoryPagerAdapter
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch

/**
 * Shows stories in a ViewPager2 and routes touch, key and accessibility
 * events to the registered ScrollablePages.
 */
class StoryViewerFragment : Fragment(), AccessibilityManager.AccessibilityStateChangeListener {

    // =========================================================================
    // PROPERTIES
    // Instance variables that track configuration, state, UI bindings, and callbacks
    // =========================================================================
    
    internal lateinit var viewPager2: ViewPager2
    internal lateinit var sliderAdapter: StoryPagerAdapter
    private var viewerListener: CalbedexMeStoryViewerListener? = null
    private var currentStoryId: Long = -1
    var embedded: Boolean = false
    internal var viewMode: ExperienceType? = null

    private val logTag = "StoryViewer"
    internal val currentPage = AtomicInteger(-1)
    internal var storyArgs: Bundle = Bundle()
    internal var storyTitle: String? = null
    private var storyKey: String? = null
    private var finishRequested: Boolean = false
    internal var hasAds: Boolean = false
    internal var ready: Boolean = false
    private var keyHandled: Boolean = false

    internal lateinit var storiesRepository: StoriesDataSource
    private var accessibilityManager: AccessibilityManager? = null
    private var touchActive: Boolean = false
    private val scrollablePages = java.util.ArrayList<ScrollablePage>()
    private var listenersRegistered: Boolean = false
    private var initialized: Boolean = false
    private var pendingIndex: Int? = null

    // Touch event handler for story navigation
    private val touchEvents = StoryTouchEvents(this)
    
    // Event handler for story events
    private val eventHandler = StoryEventHandler(this)

    // Page change callback registered on the ViewPager2
    private val pageChangeCallback = StoryPageChangeCallback(this)

    // =========================================================================
    // LIFECYCLE
    // onCreate, onCreateView - Overrides for standard lifecycle methods
    // =========================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an initialized SDK the viewer closes at once; later lifecycle code checks for it
        // before reading CalbedexMeSdk.instance.
        if (!CalbedexMeSdk.isInitialized()) {
            closeViewer()
            return
        }

        accessibilityManager =
            requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // Initialize adapter with reference to this fragment
        sliderAdapter = StoryPagerAdapter(this, WeakReference(touchEvents))

        // Register event listeners
        if (CalbedexMeSdk.isInitialized() && !listenersRegistered) {
            CalbedexMeSdk.instance.viewerState = ViewerStateHandler(this)
            CalbedexMeSdk.instance.secondaryHandler = SecondaryEventHandler(this)
            listenersRegistered = true
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_slider, container, false)
        if (!CalbedexMeSdk.isInitialized()) return view
        // Added here, not in onCreate, as onDestroyView removes it
        accessibilityManager?.addAccessibilityStateChangeListener(this)

        // Register event listeners again when the view is recreated without onCreate
        if (!listenersRegistered) {
            CalbedexMeSdk.instance.viewerState = ViewerStateHandler(this)
            CalbedexMeSdk.instance.secondaryHandler = SecondaryEventHandler(this)
            listenersRegistered = true
        }

        // Set background color
        view.setBackgroundColor(CalbedexMeSdk.instance.primaryColor)

        // Setup ViewPager2
        val vp = view.findViewById<ViewPager2>(ResourceIds.viewPager)
        // Keeps one neighbour page built on each side, so the next swipe shows an already loaded
        // story.
        vp.offscreenPageLimit = 1
        viewPager2 = vp

        // Register page change callback
        vp.registerOnPageChangeCallback(pageChangeCallback)

        // Disable focus and nested scrolling on ViewPager2's internal RecyclerView
        viewPager2.children.filterIsInstance<RecyclerView>().firstOrNull()?.also {
            // Stops the inner list taking focus or nested scrolls so D-pad keys reach onKeyEvent.
            it.isFocusable = false
            it.isNestedScrollingEnabled = false
        }

        // Setup gesture overlay for touch events
        val gestureView = view.findViewById<GestureOverlayView>(ResourceIds.touchOverlay)
        gestureView.addOnGestureListener(OverlayGestureListener())

        // Load stories
        loadStories(false)

        return view
    }
    
    override fun onDestroyView() {
        PrefetchQueue.cancelAll()
        viewerListener = null

        accessibilityManager?.removeAccessibilityStateChangeListener(this)
        // onCreate can return early without ever creating the view, so the pager may never have
        // been set.
        if (this::viewPager2.isInitialized) {
            viewPager2.unregisterOnPageChangeCallback(pageChangeCallback)
            // Dropping the adapter lets the pager's pages go when the view is destroyed.
            viewPager2.adapter = null
        }

        if (CalbedexMeSdk.isInitialized()) {
            CalbedexMeSdk.instance.secondaryHandler = null
            CalbedexMeSdk.instance.viewerState = null
            listenersRegistered = false
        }

        super.onDestroyView()
    }
    
    // =========================================================================
    // PUBLIC METHODS
    // Public API methods for controlling fragment behavior and state
    // =========================================================================

    /**
     * Adds a ScrollablePage to this fragment.
     * Used by story items that need gesture/event coordination.
     */
    fun addScrollablePage(scrollablePage: ScrollablePage) {
        scrollablePages.add(scrollablePage)
    }

    /**
     * Requests this fragment to finish.
     */
    fun requestFinish() {
        finishRequested = true
    }

    /**
     * Handles key events for story navigation.
     */
    fun onKeyEvent(event: KeyEvent?): Boolean? {
        // A null result leaves the key unhandled for the caller; back is always passed through so
        // normal navigation still works.
        if (event == null) return null
        if (event.keyCode == KeyEvent.KEYCODE_BACK) return null
        // Only the first event of a press is acted on; repeats and the release are swallowed, and
        // the release re-arms the next press.
        if (keyHandled) {
            if (event.action == KeyEvent.ACTION_UP) keyHandled = false
            return false
        }

        // Armed before the switch, so even keys not listed here are swallowed until their
        // ACTION_UP arrives.
        keyHandled = true

        when (event.keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_VOLUME_UP -> {
                // Volume keys only unmute a muted viewer and fall through to return null, so the
                // system still changes the volume.
                if (sliderAdapter.getAudioControl().isMuted()) {
                    scrollablePages.forEach { it.applyMuteState(PlaybackState.UNMUTED, currentPage.get()) }
                }
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                touchEvents.next()
                return false
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                touchEvents.previous()
                return false
            }

            KeyEvent.KEYCODE_M -> {
                // Toggles from the adapter's current state; any state other than UNMUTED becomes
                // UNMUTED.
                val newState = if (sliderAdapter.getAudioControl().getMuteState() == PlaybackState.UNMUTED)
                    PlaybackState.MUTED else PlaybackState.UNMUTED
                scrollablePages.forEach { it.applyMuteState(newState, currentPage.get()) }
                return false
            }

            KeyEvent.KEYCODE_SPACE -> {
                scrollablePages.forEach { it.togglePlayback(currentPage.get()) }
                return false
            }

            KeyEvent.KEYCODE_ESCAPE -> {
                closeViewer()
                return false
            }
        }

        return null
    }

    /**
     * Returns the listener that receives story events of this viewer.
     */
    fun getStoryEventListener(): StoryEventListener = eventHandler

    /**
     * Removes a ScrollablePage from this fragment.
     * Called when story items are destroyed.
     */
    fun removeScrollablePage(scrollablePage: ScrollablePage) {
        scrollablePages.remove(scrollablePage)
    }

    /**
     * Sets story arguments and loads stories.
     */
    fun setStoryArguments(bundle: Bundle) {
        if (CalbedexMeSdk.isInitialized() && !listenersRegistered) {
            CalbedexMeSdk.instance.viewerState = ViewerStateHandler(this)
            CalbedexMeSdk.instance.secondaryHandler = SecondaryEventHandler(this)
            listenersRegistered = true
        }

        val newId = bundle.getLong("id", 0)
        // Same id as the story on screen means nothing is reloaded; a missing id reads as 0.
        if (newId == currentStoryId) return

        initialized = false
        storyArgs = bundle
        loadStories(false)
    }

    /**
     * Sets the listener notified about viewed stories and closing of the viewer.
     */
    fun setStoryViewerListener(storyViewerListener: CalbedexMeStoryViewerListener) {
        viewerListener = storyViewerListener
    }

    /**
     * Callback for accessibility mode changes.
     */
    override fun onAccessibilityStateChanged(enabled: Boolean) {
        // Pages only switch to accessibility mode when the service is on and the touch handler
        // allows it.
        val isAccessible = enabled && touchEvents.canUseAccessibility()
        scrollablePages.forEach { it.setAccessibilityEnabled(isAccessible) }
    }

    /**
     * Closes the viewer and notifies the viewer listener.
     */
    fun closeViewer() {
        try {
            // When finish was requested, the caller is expected to remove the fragment, so only
            // the listener is told.
            if (!finishRequested) {
                // Remove this fragment from parent
                parentFragmentManager.beginTransaction()
                    .remove(this)
                    .commit()
            }
            viewerListener?.onViewerClosed()
        } catch (e: Exception) {
            Log.e(logTag, e.message, e)
        }
    }

    // =========================================================================
    // LIFECYCLE HELPERS
    // Internal lifecycle helper methods
    // =========================================================================

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!embedded) {
            setupInsets(view)
        }
    }
    
    // =========================================================================
    // INSETS HANDLING
    // Handles window insets for edge-to-edge layout on Android 15+
    // =========================================================================

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }

    private fun setupInsets(view: View) {
        // Padding from insets is applied only from Android 15, where edge-to-edge drawing is
        // enforced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Apply insets dynamically
            ViewCompat.setOnApplyWindowInsetsListener(view, ::applyWindowInsets)

            // For immediate access
            if (view.isAttachedToWindow()) {
                ViewCompat.requestApplyInsets(view)
            } else {
                view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        ViewCompat.requestApplyInsets(v)
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                })
            }
        }
    }

    // =========================================================================
    // STORY NAVIGATION
    // Moving between stories and pages, pausing/resuming, loading new stories
    // =========================================================================

    /**
     * Handles 'touch up' events - re-enables ViewPager swiping and releases the pages
     */
    private fun handleTouchUp(v: MotionEvent?): Boolean {
        // Pages are released only once per hold: the flag makes repeated up or cancel events do
        // nothing.
        if ((v?.action == MotionEvent.ACTION_CANCEL || v?.action == MotionEvent.ACTION_UP) &&
            touchActive) {
            touchActive = false

            // Enable ViewPager swiping
            viewPager2.setUserInputEnabled(true)

            // Release the touch hold on all pages
            scrollablePages.forEach { it.setTouchHeld(false) }
        }
        // Always reports the event as consumed, whatever its action.
        return true
    }

    /**
     * Starts a prefetch task when the given position is two items before the end of the list.
     */
    internal fun maybePrefetch(position: Int) {
        // Returns silently while no adapter is set; onDestroyView clears it, so calls after that
        // never prefetch.
        val adapter = viewPager2.adapter ?: return
        val lastDatasetIndex = adapter.itemCount - 1
        // Counts the items left after this position; with 10 items (last index 9), position 7
        // gives 2 and starts one prefetch.
        val preloadTiming = lastDatasetIndex - position
        // Strict equality fires once per approach to the end; a jump straight past the
        // third-from-last item starts no prefetch.
        if (preloadTiming == 2) {
            PrefetchQueue.enqueue(PrefetchTask(this))
        }
    }

    /**
     * Inserts ads in the data set after 'n' number of items.
     */
    internal fun insertAdItems(composeItems: ArrayList<Story>, adItems: Array<Story>,
        configData: AdsConfig ) {
        adItems.forEachIndexed { adIndex, adItem ->
            // Position of this ad in the composed list
            val composedIndex = (configData.startAdsAt + (configData.frequency * adIndex))
            // An index equal to the size appends at the end. The first ad that is out of range or
            // past maxCount ends the whole loop, so later ads are dropped too.
            if (composeItems.size >= composedIndex && adIndex < configData.maxCount) {
                composeItems.add(composedIndex, adItem)
            } else return
        }
    }

    /**
     * Releases resources for next story.
     */
    private fun releaseResources() {
        CalbedexMeSdk.instance.releaseResources()
        touchEvents.release()
    }

    // =========================================================================
    // ANALYTICS
    // Tracking story views for analytics purposes
    // =========================================================================

    /**
     * Handles story selection events and reports viewing analytics.
     */
    internal fun onStorySelected(selectedPage: Int) {
        val dataset = ViewedStoriesTracker.getInstance().stories
        val story = ViewedStoriesTracker.getInstance().stories[selectedPage].data
        if (hasAds) {
            // Ad pages are never reported to the listener, although currentStoryId is still
            // updated below.
            if (story.storyType == AdType.DEFAULT) {
                // Index without ads: subtract every ad up to the current position
                var originalIndex = selectedPage
                // The range includes selectedPage itself, but that entry is DEFAULT here, so it is
                // never subtracted.
                for (i in selectedPage downTo 0) {
                    if (dataset[i].data.storyType == AdType.AD) {
                        originalIndex--
                    }
                }

                viewerListener?.onStoryViewed(descriptorOf(story), originalIndex)
            }
        } else viewerListener?.onStoryViewed(descriptorOf(story), selectedPage)
        currentStoryId = story.id
    }

    /** The story as the viewer's listener gets it: its row of the SDK's stories table. */
    private fun descriptorOf(story: AdItem) = StoryDescriptor(
        id = story.id,
        widgetId = storyArgs.getLong(BundleKeys.widgetId, 0L),
        tags = story.tags.joinToString(","),
        contentType = story.contentType,
        handle = story.handle,
        name = story.name,
        url = story.url,
        thumbnail = story.thumbnail,
        position = story.position?.toLong()
    )

    /**
     * Advances immediately to the next story or close viewer if at last story.
     * For SHORTS mode, skips to the next short video.
     */
    internal fun advanceStory() {
        if (viewMode == ExperienceType.SHORTS) {
            scrollablePages.forEach { it.skipToNext(true) }
            return
        }

        val page = currentPage.get()
        // On the last page, or with no adapter (count 0), the viewer closes instead of moving
        // forward.
        if (page >= (viewPager2.adapter?.itemCount ?: 0) - 1) {
            closeViewer()
            openStory(currentStoryId)
        } else {
            // The counter is moved before the pager, so currentPage already holds the target while
            // the scroll animates.
            val nextPage = currentPage.incrementAndGet()
            viewPager2.setCurrentItem(nextPage, true)
        }
    }

    /**
     * Moves back an story or closes viewer if at first story.
     */
    internal fun goBackStory() {
        val page = currentPage.get()
        // At the first page, or while no page is selected yet (-1), going back closes the viewer.
        if (page <= 0) {
            closeViewer()
            openStory(currentStoryId)
        } else {
            val nextPage = currentPage.decrementAndGet()
            viewPager2.setCurrentItem(nextPage, true)
        }
    }

    // =========================================================================
    // STORY LOADING
    // Opening stories and loading story content
    // =========================================================================

    /**
     * Opens a story by its ID and records it as viewed.
     */
    private fun openStory(storyId: Long) {
        val story = sliderAdapter.getItems().find { it.data.id == storyId } ?: return
        ForegroundTracker.record(storyArgs.getLong(BundleKeys.widgetId, 0L), storyId)
        CalbedexMeSdk.instance.storyState?.onStoryOpened(story)
    }

    private fun startLoading(id: Long?) {
        if (id != null) {
            lifecycleScope.launch {
                loadStoryJob(id)
            }
        }
    }

    /** Loads one story: the viewer opens at [id]. */
    private suspend fun loadStoryJob(id: Long) {
        storyArgs.putLong("id", id)
        loadStoriesJob(false)
    }

    /** Sets the pager up from the viewer's arguments; [isUpdate] hands an already shown pager its new stories. */
    private suspend fun loadStoriesJob(isUpdate: Boolean) {
        StorySliderLoader(this, isUpdate).load()
    }

    private fun loadStories(embed: Boolean) {
        // Before onCreateView the pager does not exist yet; onCreateView calls this again once it
        // does.
        if (storyArgs.isEmpty() || !this::viewPager2.isInitialized) return

        lifecycleScope.launch {
            loadStoriesJob(embed)
        }
    }

    // =========================================================================
    // SHARING
    // Sharing story links and marking them as shared
    // =========================================================================

    /**
     * Initiates sharing of a story to other apps.
     */
    private fun shareStory(storyId: Long, url: String) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(sharingIntent, null))

        val story = sliderAdapter.getItems().find { it.data.id == storyId } ?: return
        val storyState = CalbedexMeSdk.instance.storyState
        storyState?.onStoryShared(story)
    }

    // =========================================================================
    // OVERLAY GESTURE LISTENER
    // Handles gestures on the touch overlay for gesture-to-action mapping
    // =========================================================================

    internal inner class OverlayGestureListener : GestureOverlayView.OnGestureListener {
        override fun onGesture(overlay: GestureOverlayView?, event: MotionEvent?) {
            if (event != null) {
                // The first gesture event grabs the hold and locks swiping; later events only
                // check for up or cancel.
                if (!touchActive) {
                    touchActive = true
                    scrollablePages.forEach { it.setTouchHeld(true) }
                    viewPager2.setUserInputEnabled(false)
                } else handleTouchUp(event)
            }
        }

        override fun onGestureStarted(overlay: GestureOverlayView?, event: MotionEvent?) {
            if (!touchActive) {
                touchActive = true
                scrollablePages.forEach { it.setTouchHeld(true) }
                viewPager2.setUserInputEnabled(false)
            } else handleTouchUp(event)
        }

        override fun onGestureEnded(overlay: GestureOverlayView?, event: MotionEvent?) {
            handleTouchUp(event)
        }

        override fun onGestureCancelled(overlay: GestureOverlayView?, event: MotionEvent?) {
            handleTouchUp(event)
        }
    }
}
