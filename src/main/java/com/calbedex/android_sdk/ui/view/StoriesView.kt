/*
 * Shows a themed card with a title and a carousel or grid of stories, loads those stories page by
 * page, and opens a full-screen viewer activity when a story is picked. The constructor reads XML
 * attributes into a StyleResolver, inflates the layout and wires the adapter. After stories
 * arrive, applyWidgetTheme styles the card and setupWidgetSize computes heights, caching the total
 * in shared preferences under the widget id. The view is its own LifecycleOwner: attaching moves
 * it to RESUMED, recreating the registry after a DESTROYED, and detaching destroys it, which ends
 * page collection and coroutines. While scrolling, updateVideoPlayback picks one fully visible
 * item to play and pauses the one that played before, and the arrow buttons follow the scroll
 * offset.
 */
package com.calbedex.android_sdk.ui.view

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.ScrollingView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbedex.android_sdk.R
import com.calbedex.android_sdk.CalbedexMeSdk
import com.calbedex.android_sdk.ui.slider.StoryViewerActivity
import com.calbedex.android_sdk.ui.slider.StorySessionRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import unnamed.HeaderAlign
import unnamed.LeftArrowSwipeAction
import unnamed.StoriesAdapter
import unnamed.RightArrowSwipeAction
import unnamed.RightImageSwipeAction
import unnamed.LayoutListener
import unnamed.WidgetSizeListener
import unnamed.UrlPresentationBehaviour
import unnamed.LoadState
import unnamed.CalbedexUtils
import unnamed.CustomAd
import unnamed.WidgetConfig
import unnamed.ThemeConfiguration
import unnamed.WidgetProperties
import unnamed.ScrollCallback
import unnamed.BundleKeys
import unnamed.WidgetDirection
import unnamed.ScrollNavigationOptions
import unnamed.AdsResponse
import unnamed.LoadPageCoroutine
import unnamed.OpenResult
import unnamed.StoryWidgetStyle
import unnamed.Story
import unnamed.AnalyticsAction
import com.calbedex.android_sdk.Analytics
import unnamed.GridCollectionBehaviour
import unnamed.AutoplayBehaviour
import unnamed.PlaybackOptions
import com.calbedex.android_sdk.PlaybackState
import unnamed.StoryBehaviour
import unnamed.PresentationMode
import unnamed.WidgetLayout
import unnamed.PresentationEntity
import unnamed.StoryTextStyle
import unnamed.StyleResolver
import unnamed.StyleValues
import unnamed.StoriesViewStyleable
import unnamed.RightArrowClickAction
import unnamed.SeenEntity
import unnamed.FeaturedStyle
import unnamed.ViewedStoriesTracker
import unnamed.WidgetTitleStyle
import unnamed.ForegroundTracker
import unnamed.WidgetMode
import unnamed.storyIndexCoroutine
import unnamed.LabelPosition
import unnamed.DimensionResolver
import unnamed.LeftImageSwipeAction
import unnamed.CreateViewHolderFn
import unnamed.AdapterDataObserver
import unnamed.ScrollListener
import unnamed.ErrorReporter
import unnamed.StoriesDataSource
import unnamed.BindViewHolderFn
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref.IntRef
import java.util.concurrent.atomic.AtomicLong

/**
 * Acts as the story navigator so callers can open a story by position, and listens for
 * accessibility state changes to switch the carousel arrow buttons on or off.
 */
class StoriesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs), LifecycleOwner, CalbedexMeWidgetStoryNavigator,
    AccessibilityManager.AccessibilityStateChangeListener {
    /**
     * Resolved style built in readAttributes. Most public setters write into its override object
     * with a safe call, so they do nothing when override is null, and they only take effect the
     * next time applyWidgetTheme, setupWidgetSize or buildStoryBundle reads them.
     */
    private lateinit var widgetTheme: StyleResolver
    private val logTag = "StoriesView"
    private lateinit var accessibilityManager: AccessibilityManager
    /**
     * Set by setupAccessibilityButtons; updateNavigationArrows changes arrow visibility only while
     * this is true.
     */
    private var arrowsEnabled: Boolean = false
    /**
     * Non-null once setupScrollCallback has run, which keeps that method from adding a second
     * global layout listener.
     */
    private var scrollCallback: (() -> Unit)? = null
    private lateinit var root: View
    internal lateinit var recycler: RecyclerView
    private lateinit var tvTitle: TextView
    private lateinit var vHeaderBorder: View
    internal lateinit var tvErrorMsg: TextView
    private lateinit var mcvRoot: CardView
    private lateinit var llContainer: LinearLayout
    private lateinit var flContainer: FrameLayout
    private lateinit var progressBar: ProgressBar
    /**
     * A var so onAttachedToWindow can swap in a new registry after a detach left this one
     * DESTROYED, because a registry cannot move back out of DESTROYED.
     */
    private var lifecycleRegistry = LifecycleRegistry(this)
    internal lateinit var storiesAdapter: StoriesAdapter
    private var savedState: Parcelable? = null
    private var onSizeChangedCallback: ((Int, Int) -> Unit)? = null
    private var config: WidgetConfig? = null

    private var fullscreenEnabled: Boolean = false
    private var intentFlags: Int? = 8388608
    /**
     * When this is present, its ads are copied into the viewer bundle.
     */
    private var customDataProvider: AdsResponse? = null
    private var customAds: Array<CustomAd>? = null
    /**
     * postScrollRefreshTask does nothing until this is true.
     */
    internal var isLayoutReady = false
    private var themeConfiguration: ThemeConfiguration? = null

    private var dataSource: StoriesDataSource? = null
    /**
     * Starts at 1. loadCurrentPage reloads this page, including when the error text is tapped, and
     * loadNextPage asks for the page after it; neither of those two methods changes this value.
     */
    internal var currentPage: Int = 1
    internal var isLoading = false
    /**
     * Once true, loadNextPage makes no request and returns false.
     */
    internal var isEndReached = false
    /**
     * True only while applyWidgetTheme is running.
     */
    private val isUpdating = AtomicBoolean(false)
    @Volatile
    private var widgetId: AtomicLong = AtomicLong(0)

    /**
     * DYNAMIC by default. FIXED makes setupWidgetSize set explicit heights and report them through
     * onSizeChangedCallback, while any other value, null included, leaves the reporting to
     * onSizeChanged.
     */
    private var widgetLayout: WidgetLayout? = WidgetLayout.DYNAMIC
    /**
     * When true, onAttachedToWindow also gives a dynamic layout the cached height from the last
     * sizing pass.
     */
    private var useCachedHeight: Boolean = true
    /**
     * When false, onDetachedFromWindow returns right after super, so the adapter, listeners and
     * lifecycle stay as they are.
     */
    private var releaseAdapterOnDetach: Boolean = true
    private val mutex = Mutex()

    init {
        // readAttributes also inflates the layout, finds every view and creates the adapter, so
        // all the lateinit view fields are set once the constructor returns.
        readAttributes(attrs, 0)
    }

    /**
     * Reads the height saved by setupWidgetSize, or 50 when nothing has been saved yet. For widget
     * id 7 the key is "widget-7-height", so widgets with different ids keep separate values.
     */
    private fun getCachedHeight() =
        CalbedexMeSdk.instance.prefs.getInt("widget-${getWidgetId()}-height", 50)

    /**
     * Returns a new empty list when the adapter has not been created yet, instead of touching an
     * uninitialized lateinit property.
     */
    private fun getStoriesList(): List<Story> =
        if (this::storiesAdapter.isInitialized) storiesAdapter.stories else ArrayList()

    /**
     * Uses apply(), so the value is in the in-memory preferences at once and is written to disk in
     * the background.
     */
    private fun setCachedHeight(height: Int) {
        CalbedexMeSdk.instance.prefs
            .edit()
            .putInt("widget-${getWidgetId()}-height", height)
            .apply()
    }

    private fun setThemeConfiguration(config: ThemeConfiguration) {
        this.themeConfiguration = config
    }

    /**
     * The recycler is hidden only on FAILED and then becomes INVISIBLE, so it keeps its space. The
     * spinner shows only while LOADING and only if the theme allows it.
     */
    internal fun showLoadState(state: LoadState) {
        recycler.visibility = if (state != LoadState.FAILED) View.VISIBLE else View.INVISIBLE
        val progressVisibility =
            if (state == LoadState.LOADING && widgetTheme.showProgressWhileLoading) View.VISIBLE else View.GONE
        val customProgressView = widgetTheme.anchorView
        // A view given through setProgressBarView replaces the built-in ProgressBar, which then
        // keeps whatever visibility it already had.
        if (customProgressView != null) {
            customProgressView.visibility = progressVisibility
            return
        }
        progressBar.visibility = progressVisibility
    }

    /**
     * The first call stores a callback and adds a global layout listener; later calls return at
     * once, so the listener is registered only once per view.
     */
    internal fun setupScrollCallback() {
        if (scrollCallback != null) return
        scrollCallback = ScrollCallback(this)
        viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this))
    }

    /**
     * Pushes the current theme into the adapter, the layout manager, the card background, the
     * title, the header border, the error text and the spinner. storiesCount only decides whether
     * the list gets vertical padding.
     */
    internal fun applyWidgetTheme(storiesCount: Int) {
        isUpdating.set(true)
        storiesAdapter.setTheme(widgetTheme)
        setupAccessibilityButtons(isTalkBackEnabled())

        // CAROUSEL always scrolls horizontally. GRID becomes a horizontal linear list when the
        // layout is FIXED, and otherwise a GridLayoutManager with the theme's column count and
        // orientation.
        recycler.layoutManager = when (widgetTheme.widgetType) {
            WidgetMode.CAROUSEL -> LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            WidgetMode.GRID -> if (widgetLayout == WidgetLayout.FIXED) {
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            } else {
                widgetTheme.override?.placeholder
                GridLayoutManager(
                    context, widgetTheme.gridColumnsCount, widgetTheme.widgetType.orientation, false
                )
            }
        }

        // A new drawable on each call, so the corner radius, stroke and fill always match the
        // current theme.
        mcvRoot.background = GradientDrawable().apply {
            setCornerRadius(widgetTheme.borderRadius)
            setStroke(widgetTheme.borderWidth, widgetTheme.borderColor)
            setColor(widgetTheme.background)
        }

        val borderWidth = widgetTheme.borderWidth
        // Insets the inner container by the border width on every side so content sits inside the
        // stroke; a 3 px border gives 3 px margins all round.
        val containerParams = llContainer.layoutParams as ViewGroup.MarginLayoutParams
        containerParams.setMargins(borderWidth, borderWidth, borderWidth, borderWidth)
        llContainer.layoutParams = containerParams

        // With clipToPadding off, items scroll through the padding area instead of being cut off
        // at it.
        recycler.clipToPadding = false
        // The start padding is the horizontal spacing for FIXED layouts and for carousels, and 0
        // for a dynamic grid. The end padding set below is always 0.
        val startPadding = if (widgetLayout == WidgetLayout.FIXED) {
            widgetTheme.horizontalSpacing
        } else if (widgetTheme.widgetType == WidgetMode.CAROUSEL) {
            widgetTheme.horizontalSpacing
        } else {
            0
        }
        // Padding is left unchanged only when there are no stories and no title.
        if (storiesCount > 0 || widgetTheme.showTitle) {
            recycler.setPadding(startPadding, widgetTheme.verticalSpacing, 0, widgetTheme.verticalSpacing)
        }

        tvTitle.apply {
            visibility = if (widgetTheme.showTitle) View.VISIBLE else View.GONE
            text = widgetTheme.title
            textSize = widgetTheme.titleSize.toFloat()
            contentDescription = "Stories title"
            setTextColor(widgetTheme.titleColor)
            CalbedexUtils.getTypeface(context, widgetTheme.titleFontFamily)?.let { typeface = it }
            // LEFT and RIGHT map to START and END, so the title follows the layout direction.
            gravity = when (widgetTheme.headerAlign) {
                HeaderAlign.LEFT -> Gravity.START or Gravity.CENTER_VERTICAL
                HeaderAlign.RIGHT -> Gravity.END or Gravity.CENTER_VERTICAL
                HeaderAlign.CENTER -> Gravity.CENTER
            }
            // Copies the current params and replaces every margin: verticalSpacing above,
            // horizontalSpacing on the left, and none on the right or below.
            layoutParams = LinearLayout.LayoutParams(layoutParams).apply {
                topMargin = widgetTheme.verticalSpacing
                leftMargin = widgetTheme.horizontalSpacing
                rightMargin = 0
                bottomMargin = 0
            }
        }

        val titleBorderWidth = widgetTheme.headerBorderSize
        // The header line shows only with a visible title and a positive size; the size becomes
        // its height, and it sits verticalSpacing below the title.
        if (widgetTheme.showTitle && titleBorderWidth > 0) {
            vHeaderBorder.visibility = View.VISIBLE
            vHeaderBorder.setBackgroundColor(widgetTheme.headerBorderColor)
            vHeaderBorder.layoutParams = LinearLayout.LayoutParams(vHeaderBorder.layoutParams).apply {
                height = titleBorderWidth
                topMargin = widgetTheme.verticalSpacing
            }
        } else {
            vHeaderBorder.visibility = View.GONE
        }

        tvErrorMsg.setTextColor(widgetTheme.errorTextColor)
        tvErrorMsg.setTextColor(widgetTheme.errorTextColor)
        CalbedexUtils.getTypeface(tvErrorMsg.context, widgetTheme.errorFont)?.let { tvErrorMsg.typeface = it }

        // The built-in spinner is tinted only when no custom progress view takes its place.
        if (widgetTheme.anchorView == null) {
            progressBar.indeterminateDrawable.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(widgetTheme.progressBarColor, BlendModeCompat.SRC_ATOP)
            )
        }
        isUpdating.set(false)
    }

    /**
     * Works out the list height from the theme and the loaded stories, hands it to the adapter,
     * caches the total widget height, and applies both heights only for FIXED layouts.
     */
    internal fun setupWidgetSize(stories: List<Story>?) {
        val shouldBeFullWidth = stories?.any { it.isFullWidth } == true
        val hasFeaturedStories = this.widgetTheme.isFeaturedEnabled && (stories?.any { it.isFeatured } == true)

        var baseHeight = this.widgetTheme.itemImgHeight
        // The base height grows to the larger size when needed. For example, itemImgHeight 100
        // with a full-width story and fullWidthItemHeight 140 gives 140, and a seenItemHeight of
        // 120 then leaves it at 140.
        if (shouldBeFullWidth) {
            baseHeight = maxOf(widgetTheme.fullWidthItemHeight, baseHeight)
        }

        if (this.widgetTheme.itemMarkAsSeen) {
            baseHeight = maxOf(widgetTheme.seenItemHeight, baseHeight)
        }

        // The item height, plus its border and the vertical spacing on each of its two sides. For
        // example, itemHeight 100, border 4 and spacing 8 give 100 + (4 + 8) * 2 = 124.
        val borderOffset = this.widgetTheme.itemBorderWidth
        val paddingOffset = baseHeight + (borderOffset + this.widgetTheme.verticalSpacing) * 2

        // The label sizes are converted to pixels; the !! throws a NullPointerException if the
        // conversion yields null.
        val safeCircleSize = DimensionResolver.toPx(context, this.widgetTheme.featuredLabelSize + 16)!!
        val safeFullWidthSize = DimensionResolver.toPx(context, this.widgetTheme.fullWidthLabelSize + 16)!!

        // Half a label size is reserved only when labels are placed OUT and there are featured
        // stories (with the featured option on) or full-width stories, as the case may be.
        val negativeCircleSpace =
            if (hasFeaturedStories && this.widgetTheme.itemLiveLabelPosition == LabelPosition.OUT) safeCircleSize / 2 else 0
        val negativeFullWidthSpace =
            if (shouldBeFullWidth && this.widgetTheme.itemLiveLabelPosition == LabelPosition.OUT) safeFullWidthSize / 2 else 0
        // Takes the larger of the two reserves, not their sum: 40 and 30 give 40.
        val negativeSafeArea = maxOf(negativeCircleSpace, negativeFullWidthSpace)

        // Space for story titles that are not drawn inline
        val titleSpacing =
            if (this.widgetTheme.storyTextPosition != PresentationMode.INLINE && this.widgetTheme.itemTitleShow) {
                DimensionResolver.toPx(getContext(), this.widgetTheme.storyTitleHeight)!!
            } else {
                0
            }

        // The list height is the title space, the padded item height, the label reserve and the
        // theme's extra height. For example, 0 + 124 + 40 + 0 = 164.
        val listHeight =
            titleSpacing + paddingOffset + negativeSafeArea + this.widgetTheme.listExtraHeight
        this.storiesAdapter.setItemHeight(listHeight)

        // With a title, the total adds the title size in pixels plus spacing, and the header
        // border plus spacing when that border is positive. A 20 px title, spacing 8, list 164 and
        // border 2 give 28 + 164 + 10 = 202.
        val totalWidgetHeight = when (this.widgetTheme.showTitle) {
            true -> {
                (DimensionResolver.toPx(context, this.widgetTheme.titleSize)?.let {
                    it + this.widgetTheme.verticalSpacing
                } ?: 0) + listHeight + (this.widgetTheme.headerBorderSize.takeIf { it > 0 }
                    ?.let { it + this.widgetTheme.verticalSpacing } ?: 0)
            }

            false -> listHeight
        }

        // Adds the widget border on both sides: 202 with a 2 px border gives 206. This value is
        // cached for every layout, and onAttachedToWindow reads it back.
        val widgetHeight = totalWidgetHeight + (this.widgetTheme.borderWidth * 2)
        setCachedHeight(widgetHeight)

        // Only FIXED layouts get explicit heights here and report them at once; dynamic layouts
        // report through onSizeChanged.
        if (this.widgetLayout == WidgetLayout.FIXED) {
            recycler.layoutParams.height = listHeight
            this.layoutParams.height = widgetHeight
            onSizeChangedCallback?.invoke(this.layoutParams.width, widgetHeight)
        }
    }

    /**
     * Runs in lifecycleScope, so the job is cancelled when detaching moves the lifecycle to
     * DESTROYED.
     */
    internal fun launchStoryTask(story: Story): Job =
        lifecycleScope.launch { storyIndexCoroutine(story, this@StoriesView) }

    /**
     * Returns the adapter position that is now playing, or -1 when none is playing. Only
     * completely visible items count. Scrolling forward (dx >= 0) searches from the last one back,
     * and otherwise from the first one on, so the first playable item met in that order wins. For
     * example, with items 2 to 5 visible, dx 10, and items 3 and 5 playable, item 5 plays and the
     * old one is paused.
     */
    internal fun updateVideoPlayback(recyclerView: RecyclerView, dx: Int, playingPosition: Int): Int {
        // Any manager that is not a LinearLayoutManager gives -1; GridLayoutManager extends it, so
        // grids are handled too.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return -1
        val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
        // Returns -1 without pausing anything when no item is completely visible.
        if (firstVisible == -1 || lastVisible == -1) return -1

        val positions = if (dx >= 0) lastVisible downTo firstVisible else firstVisible..lastVisible
        for (position in positions) {
            val videoPlayerView =
                (recyclerView.findViewHolderForAdapterPosition(position)?.itemView as? StoryItem)?.videoPlayerView
            if (videoPlayerView != null && videoPlayerView.canPlay()) {
                // The item found is already the one playing, so it keeps running without a
                // restart.
                if (playingPosition == position) return playingPosition
                if (playingPosition != -1) {
                    (recyclerView.findViewHolderForAdapterPosition(playingPosition)?.itemView as? StoryItem)
                        ?.videoPlayerView?.pause()
                }
                videoPlayerView.play()
                return position
            }
        }
        // When no visible item can play, the previous player is paused. The pause has
        // no effect if that player is already paused.
        if (playingPosition != -1) {
            (recyclerView.findViewHolderForAdapterPosition(playingPosition)?.itemView as? StoryItem)
                ?.videoPlayerView?.pause()
        }
        return -1
    }

    /**
     * True when any enabled accessibility service, of any feedback type, has an id that contains
     * "TalkBack".
     */
    private fun isTalkBackEnabled(): Boolean {
        val enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(
            AccessibilityServiceInfo.FEEDBACK_ALL_MASK
        )
        return enabledServices.any { it.id.contains("TalkBack") }
    }

    /**
     * Only carousels are handled. The arrows are on when a screen reader is active or when the
     * override asks for vertically centered controls.
     */
    private fun setupAccessibilityButtons(shouldEnableButtons: Boolean) {
        if (this.widgetTheme.widgetType != WidgetMode.CAROUSEL) return

        arrowsEnabled = shouldEnableButtons || (this.widgetTheme.override
            ?.overlay == ScrollNavigationOptions.VERTICAL_CENTERED_CONTROLS)

        findViewById<AppCompatButton>(R.id.calbedex_me_left_arrow)?.let { arrow ->
            findViewById<FrameLayout>(R.id.calbedex_me_left_container)?.visibility =
                if (arrowsEnabled) View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.calbedex_me_left_imageView)?.let { imageView ->
                imageView.contentDescription = "Swipe left"
                ViewCompat.addAccessibilityAction(imageView, "Swipe left", LeftImageSwipeAction(this@StoriesView))
            }

            if (arrowsEnabled) {
                // With a screen reader, the click listener is cleared and scrolling goes through
                // the added accessibility action; without one, a tap scrolls the list by one
                // widget width.
                if (shouldEnableButtons) {
                    arrow.setOnClickListener(null)
                    arrow.contentDescription = "Swipe left"
                    ViewCompat.addAccessibilityAction(arrow, "Swipe left", LeftArrowSwipeAction(this@StoriesView))
                } else {
                    // A negative width scrolls toward the start, one full view width per tap.
                    arrow.setOnClickListener { recycler.smoothScrollBy(-width, 0) }
                }
            }
        }

        findViewById<AppCompatButton>(R.id.calbedex_me_right_arrow)?.let { arrow ->
            findViewById<FrameLayout>(R.id.calbedex_me_right_container)?.visibility =
                if (arrowsEnabled) View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.calbedex_me_right_imageView)?.let { imageView ->
                imageView.contentDescription = "Swipe right"
                ViewCompat.addAccessibilityAction(imageView, "Swipe right", RightImageSwipeAction(this@StoriesView))
            }

            if (arrowsEnabled) {
                arrow.contentDescription = "Swipe right"
                ViewCompat.addAccessibilityAction(arrow, "Swipe right", RightArrowSwipeAction(this@StoriesView))
                if (shouldEnableButtons) {
                    arrow.setOnClickListener(null)
                    arrow.contentDescription = "Swipe right"
                    ViewCompat.addAccessibilityAction(arrow, "Swipe right", RightArrowClickAction(this@StoriesView))
                } else {
                    arrow.setOnClickListener { recycler.smoothScrollBy(width, 0) }
                }
            }
        }

        // The containers were just made visible, so their visibility is recomputed from the
        // current scroll position.
        updateNavigationArrows()
    }

    /**
     * Hides the left arrow at the start and the right arrow at the end of the scroll range. For
     * example, with range 1000 and width 400, the left one hides at offset 0 and the right one
     * from offset 600.
     */
    internal fun updateNavigationArrows() {
        if (arrowsEnabled) {
            // A null adapter makes this false, because null is not equal to 0.
            val isEmpty = recycler.adapter?.itemCount == 0
            val scrollOffset = recycler.computeHorizontalScrollOffset()

            findViewById<FrameLayout>(R.id.calbedex_me_left_container)?.visibility =
                if (isEmpty || scrollOffset <= 0) View.GONE else View.VISIBLE
            findViewById<FrameLayout>(R.id.calbedex_me_right_container)?.visibility =
                if (isEmpty || scrollOffset >= (recycler.computeHorizontalScrollRange() - recycler.width)) View.GONE else View.VISIBLE
        }
    }

    override fun openWidgetStoryByPosition(
        position: Int, storyBehaviour: StoryBehaviour?, completion: ((OpenResult) -> Unit)?
    ) {
        // getOrNull turns an out-of-range position into null, which openStoryAt reports as
        // NOT_FOUND.
        openStoryAt(storiesAdapter.stories.getOrNull(position), completion)
    }

    fun getWidgetId() = widgetId.get()
    fun setWidgetId(value: Long) = widgetId.set(value)
    /**
     * Each value is read from the theme's base style and converted to pixels.
     */
    fun getWidgetProperties(): WidgetProperties {
        val config = this.widgetTheme.base
        return WidgetProperties(
            StyleValues.toPx(config?.itemImgWidth),
            StyleValues.toPx(config?.itemImgHeight),
            StyleValues.toPx(config?.itemsGap)
        )
    }

    /**
     * Finds the story by equality in the adapter's list. The completion runs on the calling
     * thread, with NOT_FOUND for a null or missing story and SUCCESS once openStoryViewer has
     * returned.
     */
    fun openStoryAt(story: Story?, completion: ((OpenResult) -> Unit)?) {
        val index = storiesAdapter.stories.indexOf(story)
        val result = if (story == null || index < 0) {
            OpenResult.NOT_FOUND
        } else {
            openStoryViewer(story, index)
            OpenResult.SUCCESS
        }
        completion?.invoke(result)
    }

    /**
     * Builds the bundle first, then opens a viewer session keyed by widget id with the playback
     * options, and then starts StoryViewerActivity with an enter animation chosen by
     * animatedOpeningEnabled.
     */
    private fun openStoryViewer(story: Story, index: Int) {
        val bundle = buildStoryBundle(story, index)
        StorySessionRegistry.getStore()
            .initSession(getWidgetId(), widgetTheme.override?.listener)
        val intent = Intent(context, StoryViewerActivity::class.java)
        intentFlags?.let { intent.addFlags(it) }
        intent.putExtra(BundleKeys.storyBundle, bundle)
        val options = if (widgetTheme.animatedOpeningEnabled) {
            ActivityOptions.makeCustomAnimation(context, R.anim.present_from_center, R.anim.nothing)
        } else {
            ActivityOptions.makeCustomAnimation(context, R.anim.delayed, R.anim.nothing)
        }
        // A failed start is logged and reported with the context, whether it is an Activity, the
        // target component and the story; the exception does not reach the caller.
        try {
            context.startActivity(intent, options.toBundle())
        } catch (e: Exception) {
            Log.e("CalbedexMeSDK", e.message, e)
            val packageName = intent.component?.packageName
            val className = intent.component?.className
            val isContextActivity = context is Activity
            ErrorReporter().report(
                "StoriesView -> Context: $context, isContextActivity: $isContextActivity, " +
                    "packageName: $packageName, intentClass: $className",
                e,
                story
            )
        }
    }

    /**
     * Besides filling the bundle, this registers an analytics action and hands a copy of the
     * adapter's viewer items to the shared ViewedStoriesTracker, so each call has those side
     * effects.
     */
    private fun buildStoryBundle(story: Story, index: Int): Bundle {
        Analytics.register(AnalyticsAction(this))
        return Bundle().apply {
            putBoolean(BundleKeys.fullscreen, fullscreenEnabled)
            putLong(BundleKeys.widgetId, getWidgetId())
            putLong("id", story.data.id)
            putInt(BundleKeys.position, index)
            putLongArray(BundleKeys.storyIds, storiesAdapter.storyIds)
            putBoolean("item_mark_as_seen", widgetTheme.itemMarkAsSeen)
            putString(BundleKeys.language, this@StoriesView.config?.language)
            putString(BundleKeys.urlPresentationBehaviour, widgetTheme.override?.callbacks?.value)
            putString(BundleKeys.autoplayBehaviour, widgetTheme.override?.tapHandler?.value)
            putString(BundleKeys.autoplayBehaviour, widgetTheme.override?.tapHandler?.value)
            putString(BundleKeys.defaultPlaybackState, widgetTheme.override?.swipeHandler?.value)
            putString("experience_type", widgetTheme.experience?.experienceType?.name)
            putBoolean(
                BundleKeys.unmuteOnOutputVolumeChange,
                widgetTheme.override?.enabled ?: true
            )
            putParcelable(BundleKeys.config, config)
            putParcelable(BundleKeys.themeConfiguration, themeConfiguration)
            // Insets are sent only on API 28 and up; the viewer then gets the top and bottom of
            // the system bars joined with any display cutout, taking the larger value on each
            // side.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val barsInsets = WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets).getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                )
                putInt(BundleKeys.topInset, barsInsets.top)
                putInt(BundleKeys.bottomInset, barsInsets.bottom)
            }
            widgetTheme.override?.nativeAds?.let {
                putParcelableArray(BundleKeys.nativeAds, it.toTypedArray())
            }

            this@StoriesView.widgetTheme.experience?.additionalProps?.let {
                putStringArrayList("additional_props_mobile", ArrayList(it))
            }

            // Passes a copy, so later changes to the adapter's list do not change what the tracker
            // holds.
            ViewedStoriesTracker.getInstance().setItems(ArrayList(storiesAdapter.viewerItems))
            // Pass ads data to the viewer if available
            customDataProvider?.ads?.let { putParcelableArray(BundleKeys.ads, it.toTypedArray()) }
            customAds?.let { putParcelableArray(BundleKeys.customAds, it) }
        }
    }

    /**
     * Only for non-FIXED layouts once layout is ready. It is posted so it runs after pending
     * layout passes, and any exception from the refresh is caught and dropped.
     */
    internal fun postScrollRefreshTask() {
        if (this.isLayoutReady && widgetLayout != WidgetLayout.FIXED)
            recycler.post {
                try {
                    (recycler.adapter as? StoriesAdapter)?.refreshPlayback(context, null)
                } catch (e: Exception) {
                }
            }
    }

    /**
     * Called once from readAttributes; it creates the adapter and attaches it to the recycler with
     * its observers.
     */
    private fun setupAdapter() {
        storiesAdapter = StoriesAdapter(CreateViewHolderFn(this), BindViewHolderFn(this))
        // PREVENT keeps RecyclerView from restoring saved layout-manager state for this adapter.
        storiesAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        // Position of the item whose video is currently playing
        val playingPosition = IntRef()
        // -1 means no item is playing.
        playingPosition.element = -1
        // The data observer and the scroll listener get the same IntRef, so they read and update
        // one shared playing position.
        storiesAdapter.registerAdapterDataObserver(AdapterDataObserver(this, playingPosition))
        recycler.addOnScrollListener(ScrollListener(this, playingPosition))

        recycler.adapter = storiesAdapter
        recycler.setHasFixedSize(false)
        recycler.overScrollMode = View.OVER_SCROLL_NEVER
        // Nested scrolling is off, so a scrolling parent does not take part in this list's scroll
        // gestures.
        recycler.isNestedScrollingEnabled = false
        // Every scroll change refreshes the arrows and forwards the offsets, tagged with this
        // widget's id, to the SDK's story state if one exists.
        recycler.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            updateNavigationArrows()
            CalbedexMeSdk.instance.storyState?.onScrollChanged(
                view as ScrollingView, getWidgetId(), scrollX, scrollY, oldScrollX, oldScrollY
            )
        }
    }


    internal fun loadCurrentPage() {
        loadPage(currentPage)
    }

    /**
     * Each call creates a new data source from the current config and widget id, stores it, and
     * starts a new collection in lifecycleScope. The results for the page go to LoadPageCoroutine.
     */
    private fun loadPage(page: Int = 1, maxItemsPerPage: Int = 50) {

        isLoading = true

        val id = getWidgetId()

        // The direction from the config is applied to the recycler before the request starts.
        this.config?.direction?.let { setWidgetDirection(it) }

        val dataSource = StoriesDataSource(id, getConfig(), CalbedexMeSdk.instance.storiesService)
        this.dataSource = dataSource

        // Collects only while the lifecycle is at least CREATED and ends on DESTROYED. Repeated
        // equal emissions are dropped, the upstream runs on the IO dispatcher, and onEach runs in
        // lifecycleScope's context.
        dataSource.loadStories(page, maxItemsPerPage)
            .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .onEach { LoadPageCoroutine(page, this, id)(it) }
            .launchIn(lifecycleScope)
    }

    /**
     * Returns whether a request was made, judged by isEndReached at call time. The next page is
     * always currentPage + 1, with 50 items per page.
     */
    fun loadNextPage(): Boolean {
        if (!isEndReached) {
            loadPage(currentPage + 1, 50)
        }
        return !isEndReached
    }


    /**
     * Only RTL and LTR change the recycler; any other value leaves its direction as it is.
     */
    private fun setWidgetDirection(direction: WidgetDirection) {
        when (direction) {
            WidgetDirection.RTL -> {
                recycler.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }

            WidgetDirection.LTR -> {
                recycler.layoutDirection = View.LAYOUT_DIRECTION_LTR
            }

            else -> {}
        }
    }

    fun updatePresentation(presentationEntity: PresentationEntity) =
        storiesAdapter.updatePresentation(presentationEntity)

    fun updateSeenEntity(seenEntity: SeenEntity) = storiesAdapter.updateSeen(seenEntity)

    /**
     * Stored only; buildStoryBundle copies these ads into the viewer bundle.
     */
    fun setCustomAds(ads: Array<CustomAd>) {
        customAds = ads
    }

    /**
     * Sets the autoplay behaviour, the default playback state and whether to unmute
     * when the output volume changes.
     */
    fun applyPlaybackBehaviour(
        behaviour: AutoplayBehaviour,
        defaultState: PlaybackState = PlaybackState.UNMUTED,
        unmuteOnOutputVolumeChange: Boolean = true
    ) {
        // These values are read by buildStoryBundle, so they only affect stories opened after this
        // call.
        widgetTheme.override?.tapHandler = behaviour
        widgetTheme.override?.swipeHandler = defaultState
        widgetTheme.override?.enabled = unmuteOnOutputVolumeChange
    }

    fun getWidgetLayout(): WidgetLayout? = widgetLayout
    fun refreshWidgetState(widgetId: Long, storyId: Long) {
        if (widgetTheme.widgetType == WidgetMode.GRID && this.widgetLayout == WidgetLayout.DYNAMIC) return
        getWidgetId()
    }

    fun getSizeListener(): WidgetSizeListener? = null

    fun setSizeListener(value: WidgetSizeListener?) {
    }

    /**
     * Sets the configuration used by the widget.
     *
     * @param value The widget configuration.
     */
    fun setConfig(value: WidgetConfig?) {
        // Stored only. The next loadPage passes it to the data source, and buildStoryBundle reads
        // its language and puts it in the bundle.
        this.config = value
    }

    fun getOnSizeChangedCallback(): ((Int, Int) -> Unit)? = onSizeChangedCallback

    /**
     * Sets a callback function to handle size changes of the widget.
     *
     * The callback receives the new width and height of the widget as arguments.
     *
     * @param function The callback function to be invoked on size changes, taking two Ints as arguments representing the new width and height of the widget.
     */
    fun setOnSizeChangedCallback(function: ((Int, Int) -> Unit)?) {
        // Called from setupWidgetSize for FIXED layouts and from onSizeChanged for all other
        // layouts.
        this.onSizeChangedCallback = function
    }

    /**
     * Defines the layout of the widget, which can be either dynamic or fixed.
     *
     * @param value - Specifies the layout type for the widget.
     */
    fun setWidgetLayout(value: WidgetLayout?) {
        // The adapter gets DYNAMIC when the value is null, but the field keeps null, which every
        // FIXED check in this view also treats as not fixed.
        storiesAdapter.setWidgetLayout(value ?: WidgetLayout.DYNAMIC)
        widgetLayout = value
    }


    /**
     * Controls whether the fullscreen mode is enabled.
     */
    fun setFullscreenEnabled(enabled: Boolean) {
        // Sent to the viewer in the bundle when a story is opened.
        this.fullscreenEnabled = enabled
    }

    /**
     * Controls how story URLs are presented.
     */
    fun setURLPresentationBehaviour(behaviour: UrlPresentationBehaviour) {
        widgetTheme.override?.callbacks = behaviour
    }

    /**
     * Sets the color of the widget's border.
     * This property specifies the color of the overall widget border.
     */

    @Deprecated("use theme instead")
    fun setWidgetBorderColor(color: Int) {
        widgetTheme.override?.widgetBorderColor = color
    }

    /**
     * Sets the color of the widget's background.
     * This property specifies the color of the overall widget background.
     */

    @Deprecated("use theme instead")
    fun setWidgetBackgroundColor(color: Int) {
        widgetTheme.override?.widgetBackgroundColor = color
    }

    /**
     * Sets the radius of the widget's border.
     */
    @Deprecated("use theme instead")
    fun setWidgetBorderRadius(radius: Int) {
        // The radius is converted to pixels and stored as a float, or as null when the conversion
        // yields null.
        widgetTheme.override?.widgetBorderRadius = StyleValues.toPx(radius)?.toFloat()
    }


    /**
     * Sets the color of the widget title's border.
     */
    @Deprecated("use theme instead")
    fun setWidgetTitleBorderColor(color: Int) {
        widgetTheme.override?.widgetTitleBorderColor = color
    }

    /**
     * Sets the width of the widget title's border.
     */
    @Deprecated("use theme instead")
    fun setWidgetTitleBorderWidth(width: Int) {
        widgetTheme.override?.widgetTitleBorderWidth = width
    }


    @Deprecated("use theme instead")
    fun setStoryImageBorderColor(color: Int) {
        widgetTheme.override?.storyImageBorderColor = color
    }

    @Deprecated("use theme instead")
    fun setStoryImageBorderSize(size: Int) {
        widgetTheme.override?.storyImageBorderSize = size
    }

    /**
     * Sets the width of the widget's border.
     * This property specifies the width of the overall widget border.
     */
    @Deprecated("use theme instead")
    fun setWidgetBorderWidth(width: Int) {
        widgetTheme.override?.widgetBorderWidth = width
    }

    /**
     * Sets the playback options used when a story is opened.
     */
    fun setPlaybackOptions(behaviour: PlaybackOptions) {
        // Read in openStoryViewer when the viewer session is started.
        widgetTheme.override?.listener = behaviour
    }

    @Deprecated("use theme instead")
    fun setStoryTextStyle(storyTextStyle: StoryTextStyle) {
        // Fails whenever a widget style is present
        if (widgetTheme.override != null) throw NullPointerException()
        if (widgetTheme.override != null) throw NullPointerException()
        if (widgetTheme.override != null) throw NullPointerException()
        if (widgetTheme.override != null) throw NullPointerException()
    }

    @Deprecated("use theme instead")
    fun setWidgetHorizontalSpacing(spacing: Int) {
        widgetTheme.override?.widgetHorizontalSpacing = spacing
    }

    @Deprecated("use theme instead")
    fun setWidgetTitleStyle(widgetTitleStyle: WidgetTitleStyle) {
        // Fails whenever a widget style is present
        if (widgetTheme.override != null) throw NullPointerException()
        if (widgetTheme.override != null) throw NullPointerException()
        if (widgetTheme.override != null) throw NullPointerException()
        if (widgetTheme.override != null) throw NullPointerException()
        if (widgetTheme.override != null) throw NullPointerException()
    }

    @Deprecated("use theme instead")
    fun setWidgetVerticalSpacing(spacing: Int) {
        widgetTheme.override?.widgetVerticalSpacing = spacing
    }

    fun setStoryTitleHorizontalPadding(padding: Int) {
        widgetTheme.override?.storyTitleHorizontalPadding = padding
    }

    /**
     * Enables or disables video poster image display for video stories.
     *
     * @param isVideoPosterEnabled Enable poster image display for videos
     */
    fun setVideoPosterEnabled(isVideoPosterEnabled: Boolean) {
        widgetTheme.override?.paused = isVideoPosterEnabled
    }

    /**
     * Enables or disables GIF poster image display for GIF stories.
     *
     * @param isGifPosterEnabled Enable poster image display for GIFs
     */
    fun setGifPosterEnabled(isGifPosterEnabled: Boolean) {
        widgetTheme.override?.active = isGifPosterEnabled
    }

    fun setGridCollectionViewBehavior(behaviour: GridCollectionBehaviour) {
        widgetTheme.override?.placeholder = behaviour
    }

    fun setWidgetScrollNavigationOptions(behaviour: ScrollNavigationOptions) {
        widgetTheme.override?.overlay = behaviour
    }

    /**
     * Stores the view as the theme's anchor, so showLoadState switches it instead of the built-in
     * bar and applyWidgetTheme skips tinting the bar. The view is also added, centered, to the
     * inner frame.
     */
    fun setProgressBarView(view: View) {
        widgetTheme.override?.anchorView = view
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        flContainer.addView(view, params)
    }


    /**
     * Matches by story data id, not by equality, and does nothing when no story matches. The focus
     * step is posted so it runs after pending layout.
     */
    fun setFocusOnStoryItem(story: Story) {
        storiesAdapter.stories.indexOfFirst { it.data.id == story.data.id }
            .takeIf { it != -1 }
            ?.let { post { focusStoryAt(it) } }
    }

    /**
     * Clears the current focus, scrolls the item into place, and waits 50 ms so its view holder
     * has time to be laid out. If the holder still cannot be found, nothing gets focus.
     */
    private fun focusStoryAt(position: Int) {
        root.clearFocus()
        recycler.scrollToPosition(position)
        recycler.postDelayed({
            recycler.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
        }, 50L)
    }

    fun setStoryFeaturedStyle(style: FeaturedStyle) {
        // Fails whenever a widget style is present
        if (widgetTheme.override != null) throw NullPointerException()
        if (widgetTheme.override != null) throw NullPointerException()
        if (widgetTheme.override != null) throw NullPointerException()
        if (widgetTheme.override != null) throw NullPointerException()
    }

    private fun readAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        val array: TypedArray = context.obtainStyledAttributes(
            attrs, StoriesViewStyleable.StoriesView, defStyleAttr, 0
        )
        // The host activity's bar colors and its translucent and fullscreen flags are captured
        // once here and later passed to the viewer. Without a host activity, the theme
        // configuration stays null.
        CalbedexUtils.findActivity(context)?.let {
            it.window.apply {
                setThemeConfiguration(
                    ThemeConfiguration(
                        navigationBarColor,
                        attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION != 0,
                        statusBarColor,
                        attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0,
                        attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0
                    )
                )
            }
        }
        // The typed array is read into the style first and only then recycled; it must not be used
        // after recycle().
        widgetTheme = StyleResolver(override = StoryWidgetStyle(array))
        array.recycle()

        // Inflating with this view as the parent attaches the layout and returns this view itself,
        // so root is the StoriesView.
        root = View.inflate(context, R.layout.stories_view, this)

        recycler = root.findViewById(R.id.recycler)
        tvErrorMsg = root.findViewById(R.id.tvErrorMsg)
        tvTitle = root.findViewById(R.id.tvTitle)
        vHeaderBorder = root.findViewById(R.id.vHeaderBorder)
        progressBar = root.findViewById(R.id.progressBar)
        mcvRoot = root.findViewById(R.id.mcvRoot)
        llContainer = root.findViewById(R.id.llContainer)
        flContainer = root.findViewById(R.id.flContainer)

        tvTitle.visibility = View.GONE
        // Needed by isTalkBackEnabled and by the listener that is registered on attach.
        accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE)
                as AccessibilityManager

        mcvRoot.elevation = 0F

        setupAdapter()
        // Tapping the error text retries the current page.
        tvErrorMsg.setOnClickListener { loadCurrentPage() }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onAccessibilityStateChanged(enabled: Boolean) {
        // When accessibility is switched off, the result is false whatever isTalkBackEnabled
        // returns.
        setupAccessibilityButtons(enabled && this.isTalkBackEnabled())
    }

    /**
     * Brings the lifecycle back to RESUMED, registers the tracker and accessibility listeners,
     * puts back the adapter that a detach removed, and applies the cached height.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            when (lifecycleRegistry.currentState) {
                // A new registry is needed after a detach, because the old one stays DESTROYED.
                Lifecycle.State.DESTROYED -> lifecycleRegistry = LifecycleRegistry(this)
                else -> {}
            }
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        } catch (e: Exception) {
            // Errors from the lifecycle change are reported, and attaching then goes on.
            ErrorReporter().also {
                it.report(
                    e.message ?: "StoriesView -> onAttachedToWindow()",
                    e,
                    null
                )
            }
        }
        ForegroundTracker.register(this@StoriesView)
        this.accessibilityManager.addAccessibilityStateChangeListener(this)

        // Ensure adapter is always attached on window attach
        if (this::recycler.isInitialized && this::storiesAdapter.isInitialized && recycler.adapter == null) {
            recycler.adapter = storiesAdapter
        }

        // The width is MATCH_PARENT either way. FIXED always starts at the cached height, and
        // other layouts do so only when useCachedHeight is true.
        if (widgetLayout == WidgetLayout.FIXED) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = getCachedHeight()
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            if (useCachedHeight) {
                layoutParams.height = getCachedHeight()
            }
        }
    }

    /**
     * Sets the value for the [releaseAdapterOnDetach] property.
     *
     * @param release Boolean - SDK WILL RELEASE ADAPTER AND REMOVE OBSERVERS ON DETACHING FROM WINDOW, SET TO FALSE IF SDK SHOULD NOT DO IT
     */

    fun setReleaseAdapterAndRemoveObserversOnDetachingFromWindow(release: Boolean){
        releaseAdapterOnDetach = release
    }

    /**
     * Returns the value of the [releaseAdapterOnDetach] property.
     *
     * @return Boolean - SDK WILL RELEASE ADAPTER AND REMOVE OBSERVERS ON DETACHING FROM WINDOW, BY DEFAULT RETURN TRUE
     */

    fun getReleaseAdapterAndRemoveObserversOnDetachingFromWindow(): Boolean = releaseAdapterOnDetach

    /**
     * Sets the value for the useCachedHeight property which is true by default.
     *
     * @param use boolean - if true, the view will initialize layoutParams.height with the previous cached height
     */

    fun setUseCachedHeightForInitialViewDisplaying(use: Boolean){
        this.useCachedHeight = use
    }

    /**
     * Returns the value of the [useCachedHeight] property.
     *
     * @return Boolean - Returns current state of useCachedHeight property.
     */

    fun getUseCachedHeightForInitialViewDisplaying():Boolean = useCachedHeight

    /**
     * Undoes onAttachedToWindow unless releaseAdapterOnDetach is false.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // If the public flag says we should not remove adapter/observers, bail out early.
        if (!releaseAdapterOnDetach) return

        ForegroundTracker.unregister(this@StoriesView)
        this.accessibilityManager.removeAccessibilityStateChangeListener(this)
        // Removing the adapter detaches its views; onAttachedToWindow sets it again on the next
        // attach.
        recycler.adapter = null
        // DESTROYED cancels lifecycleScope, which stops page collections and story tasks, and
        // makes the next attach create a new registry.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        Analytics.release()
    }

    fun getConfig() = this.config
    /**
     * For FIXED layouts, setupWidgetSize reports the size instead, so a size change here is not
     * reported twice.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (widgetLayout != WidgetLayout.FIXED) onSizeChangedCallback?.invoke(w, h)
    }

}
