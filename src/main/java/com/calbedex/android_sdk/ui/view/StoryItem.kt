/*
 * Draws one story entry as a ConstraintLayout. It stacks a video poster, a GIF poster and a round
 * avatar in the same spot, and adds optional "new" and "live" badges and a name label, all styled
 * from a StyleResolver. bind is the entry point. It clears old children, builds the spoken
 * description, sets size, padding and alpha, creates the media views and starts image loading. It
 * then adds the new badge, the live badge and the name label in that order, and finally tints the
 * avatar. bind stores widgetTheme, story and borderWidth, and the setup helpers and onLayout read
 * them back. The two overlay methods switch the tint afterwards, and they need a themed bind to
 * have run first.
 */
package com.calbedex.android_sdk.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.text.LineBreaker
import android.net.Uri
import android.os.Build
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.graphics.ColorUtils
import com.calbedex.android_sdk.R
import unnamed.DimensionResolver
import unnamed.GifPosterView
import unnamed.LabelPosition
import unnamed.PresentationMode
import unnamed.CalbedexImageLoader
import unnamed.CalbedexUtils
import unnamed.StoryAccessibilityDelegate
import unnamed.StyleResolver
import unnamed.Story
import unnamed.VideoPlayerView
import unnamed.WidgetLayout
import unnamed.WidgetMode

class StoryItem : ConstraintLayout {
    /**
     * These pill backgrounds are kept for the view's whole life and shared by every bind; bind
     * only recolours them, so each label reuses the same drawable instance.
     */
    private val liveLabelBackground = GradientDrawable()
    private val newLabelBackground = GradientDrawable()

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    /**
     * This view exists only after a bind with a non-null theme. The label setups and both overlay
     * methods dereference it, so calling them before such a bind fails on the uninitialised
     * lateinit.
     */
    internal lateinit var circleImageView: CircleImageView
    lateinit var videoPlayerView: VideoPlayerView
    private lateinit var gifView: GifPosterView
    private var widgetTheme: StyleResolver? = null
    private lateinit var tvLiveLabel: AppCompatTextView
    private lateinit var tvNewLabel: AppCompatTextView
    private lateinit var tvName: AppCompatTextView
    /**
     * One ConstraintSet is reused for every constraint pass. Each user clones the layout's current
     * state first, so constraints added earlier in the same bind are kept rather than wiped.
     */
    private lateinit var set: ConstraintSet
    private var story: Story? = null
    /**
     * This mirrors the border width picked for the avatar in bind (seen, live or default), so
     * onLayout can lift OUT labels clear of the ring.
     */
    private var borderWidth = 0

    /**
     * Turns the theme's overlay colour and percentage opacity into one ARGB tint. For example,
     * opacity 50 gives alpha (50 × 2.55) = 127.5, which truncates to 127. It returns null when
     * there is no theme, the colour is null or 0, or the opacity is 0 or less; callers then fall
     * back to their own colour.
     */
    private fun getOverlayColorFilter(): Int? {
        val overlayColor = widgetTheme?.overlayColor
        val overlayOpacity = widgetTheme?.overlayOpacity ?: 0
        if (overlayColor != null &&
            overlayColor != 0 &&
            overlayOpacity > 0) {
            val alpha = (overlayOpacity * 2.55).toInt()
            return ColorUtils.setAlphaComponent(overlayColor, alpha)
        }
        return null
    }

    /**
     * Translations are set before super.onLayout. For example, a label height of 40, a border of 4
     * and a top padding of 6 give -20 - 4 - 6 = -30. tvName receives the same shift, so it stays
     * 4dp under the badge. When both badges are OUT, the new-label pass runs last and its value
     * wins for tvName.
     */
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Labels placed outside the avatar are lifted by half their height plus the border width
        if (widgetTheme?.itemLiveLabelPosition == LabelPosition.OUT) {
            tvLiveLabel.measure(0, 0)
            val translation = (-tvLiveLabel.height * 0.5f - borderWidth) -
                    tvLiveLabel.paddingTop

            tvLiveLabel.translationY = translation
            tvName.translationY = translation
        }
        if (widgetTheme?.itemNewLabelPosition == LabelPosition.OUT) {
            tvNewLabel.measure(0, 0)
            val translation = (-tvNewLabel.height * 0.5f - borderWidth) -
                    tvNewLabel.paddingTop
            tvNewLabel.translationY = translation
            tvName.translationY = translation
        }
        super.onLayout(changed, l, t, r, b)
    }

    /**
     * The width comes from itemImgWidth and the height from itemImgHeight; shouldShowPoster and
     * position do not affect the result.
     */
    fun createLayoutParams(widgetTheme: StyleResolver, position: Int): LayoutParams {
        val shouldShowPoster = widgetTheme.override?.placeholder ?: true
        return LayoutParams(
            widgetTheme.itemImgWidth,
            (widgetTheme.itemImgHeight * 1f).toInt()
        )
    }

    /**
     * Pins a child to the parent's start, top and end. Because the child has a fixed width from
     * createLayoutParams, the start and end anchors centre it horizontally. The clone step needs
     * every child to have an id, which is why each view gets generateViewId before it is added.
     */
    private fun setViewConstraintsForPreview(view: View) {
        set.apply {
            clone(this@StoryItem)
            connect(view.id, START, PARENT_ID, START, 0)
            connect(view.id, TOP, PARENT_ID, TOP, 0)
            connect(view.id, END, PARENT_ID, END)
            applyTo(this@StoryItem)
        }
    }

    /**
     * Both constructors run this. The item is made focusable as a single accessibility node, and
     * every child is later marked IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers hear only the
     * contentDescription that bind builds.
     */
    fun initView() {
        set = ConstraintSet()
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusable = View.FOCUSABLE
        }
        isFocusableInTouchMode = true
        ViewCompat.setAccessibilityDelegate(this, StoryAccessibilityDelegate())
    }

    /**
     * Creates and constrains the name label. It returns without doing anything if bind has not yet
     * stored a theme and a story. In the non-inline branch it reads tvLiveLabel and tvNewLabel, so
     * it must run after both badge setups.
     */
    fun setupItemNameLabel(
        constraintSet: ConstraintSet,
        widgetLayout: WidgetLayout
    ) {
        val widgetTheme = widgetTheme ?: return
        val story = story ?: return
        tvName = AppCompatTextView(context).apply {
            id = View.generateViewId()
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                breakStrategy = LineBreaker.BREAK_STRATEGY_SIMPLE
            }
            hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NORMAL
        }
        // The view is added and constrained straight away, but its text, style and visibility are
        // filled in on a later message-queue pass.
        tvName.post {
            bindNameView(tvName, widgetLayout, widgetTheme, story)
        }
        // A width of 0 means "match constraints", so the label spans exactly between the start and
        // end anchors set below.
        addView(tvName, LayoutParams(0, LayoutParams.WRAP_CONTENT))
        constraintSet.apply {
            clone(this@StoryItem)
            if (widgetTheme.storyTextPosition == PresentationMode.INLINE) {
                (widgetTheme.storyTitleHorizontalPadding ?: 12).let { margin ->
                    connect(tvName.id, END, circleImageView.id, END,
                        DimensionResolver.toPx(context, margin)!!
                    )
                    // Inline mode places the name inside the avatar, inset by the title padding on
                    // both sides (12 when unset).
                    connect(tvName.id, START, circleImageView.id, START,
                        DimensionResolver.toPx(context, margin)!!
                    )
                    // The bottom inset is 10dp plus the avatar's border padding, so the name sits
                    // above the ring rather than on it.
                    val padding = DimensionResolver.toPx(context, 10)!!
                    val marginDelta = circleImageView.itemBorderPadding.toInt()
                    connect(tvName.id, BOTTOM, circleImageView.id, BOTTOM,
                        padding + marginDelta
                    )
                }
            } else {
                // Below-avatar mode: the name spans the avatar's width and sits 4dp under either
                // the badge row (OUT badges) or the avatar itself.
                connect(tvName.id, START, circleImageView.id, START, 0)
                connect(tvName.id, END, circleImageView.id, END, 0)
                if (widgetTheme.itemLiveLabelPosition == LabelPosition.OUT) {
                    connect(tvName.id, TOP, tvLiveLabel.id, BOTTOM,
                        DimensionResolver.toPx(context, 4)!!
                    )
                    connect(tvName.id, TOP, tvNewLabel.id, BOTTOM,
                        DimensionResolver.toPx(context, 4)!!
                    )
                } else {
                    connect(tvName.id, TOP, circleImageView.id, BOTTOM,
                        DimensionResolver.toPx(context, 4)!!
                    )
                }
            }
            applyTo(this@StoryItem)
        }
    }

    /**
     * Styles the name label. A FIXED layout that is not INLINE gets one line; every other
     * combination allows up to 4 lines, ending in an ellipsis.
     */
    private fun bindNameView(
        nameView: AppCompatTextView,
        widgetLayout: WidgetLayout,
        widgetTheme: StyleResolver,
        story: Story
    ) {
        nameView.apply {
            maxLines = if ((widgetLayout == WidgetLayout.FIXED) &&
                    (widgetTheme.storyTextPosition != PresentationMode.INLINE)) {
                1
            } else {
                4
            }
            ellipsize = TextUtils.TruncateAt.END
            // This reads the theme stored on the item, which bind sets to the same object that is
            // passed in. When itemTextAlign is null, the text is centred.
            textAlignment = this@StoryItem.widgetTheme?.itemTextAlign?.value
                ?: TEXT_ALIGNMENT_CENTER
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            // The name is shown only when itemTitleShow is exactly true; null hides it.
            visibility = if (widgetTheme.itemTitleShow == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setTextColor(widgetTheme.itemColor)
            // The plain float textSize setter interprets the value as sp.
            textSize = widgetTheme.itemFontSize.toFloat()
            text = story.data.name

            val fontFamily =
                CalbedexUtils.getTypeface(
                    context,
                    this@StoryItem.widgetTheme?.itemFontFamily
                )
            // The current typeface is replaced only when CalbedexUtils resolves a font; otherwise
            // the default stays.
            if (fontFamily != null)
                typeface = fontFamily
        }
    }

    /**
     * Builds the "new" badge. It returns early when there is no theme or story, which also keeps
     * it from touching circleImageView before that view exists.
     */
    private fun setupItemNewLabel(
        constraintSet: ConstraintSet
    ) {
        val widgetTheme = widgetTheme ?: return
        val story = story ?: return
        tvNewLabel = AppCompatTextView(context).apply {
            id = View.generateViewId()
            textSize = widgetTheme.itemNewLabelSize.toFloat()
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            val fontFamily =
                CalbedexUtils.getTypeface(
                    context,
                    widgetTheme.newLabelFontFamily
                )
            if (fontFamily != null)
                typeface = fontFamily
        }

        // The badge shows only when itemNewLabelShow is exactly true, the story is new and the
        // label text is not blank.
        fun bindNewLabelTextView(label: String?) {
            // On a freshly created label the height is still 0, so this sets the translation to 0;
            // onLayout applies the real lift for OUT badges.
            tvNewLabel.translationY = -tvNewLabel.height / 2f
            if (widgetTheme.itemNewLabelShow == true &&
                    story.isNew &&
                    label.isNullOrBlank().not()
            ) {
                // The padding is 8dp horizontally and 2dp vertically, which, with the 20px corner
                // radius from bind, forms the pill shape.
                tvNewLabel.setPadding(
                    DimensionResolver.toPx(context, 8)!!,
                    DimensionResolver.toPx(context, 2)!!,
                    DimensionResolver.toPx(context, 8)!!,
                    DimensionResolver.toPx(context, 2)!!
                )
                tvNewLabel.text = label
                tvNewLabel.background = newLabelBackground
                tvNewLabel.setTextColor(widgetTheme.itemNewColor)
                tvNewLabel.visibility = View.VISIBLE
            } else {
                // A hidden badge stays INVISIBLE in below-avatar mode, so it still takes up space
                // under the avatar. In INLINE mode it is GONE, so it takes no room.
                tvNewLabel.visibility = if (widgetTheme.storyTextPosition != PresentationMode.INLINE) {
                    View.INVISIBLE
                } else {
                    View.GONE
                }
            }
        }

        bindNewLabelTextView(widgetTheme.itemNewLabel)
        addView(tvNewLabel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        constraintSet.apply {
            clone(this@StoryItem)
            // Placement follows itemLiveLabelPosition. OUT centres the badge directly under the
            // avatar; otherwise it sits inside the avatar, 8dp from its top-start corner.
            if (widgetTheme.itemLiveLabelPosition == LabelPosition.OUT) {
                connect(
                    tvNewLabel.id, START, circleImageView.id, START, 0
                )
                connect(
                    tvNewLabel.id, END, circleImageView.id, END, 0
                )
                connect(
                    tvNewLabel.id, TOP, circleImageView.id, BOTTOM, 0
                )
            } else {
                connect(tvNewLabel.id, START, circleImageView.id, START,
                    DimensionResolver.toPx(context, 8)!!
                )
                connect(tvNewLabel.id, TOP, circleImageView.id, TOP,
                    DimensionResolver.toPx(context, 8)!!
                )
            }
            applyTo(this@StoryItem)
        }
    }

    /**
     * Builds the "live" badge the same way as the new badge. Unlike the new badge, it has no show
     * flag: only story.live and non-blank text decide whether it appears.
     */
    private fun setupItemLiveLabel(constraintSet: ConstraintSet) {
        val widgetTheme = widgetTheme ?: return
        val story = story ?: return
        tvLiveLabel = AppCompatTextView(context).apply {
            id = View.generateViewId()
            textSize = widgetTheme.itemLiveLabelSize.toFloat()
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            val fontFamily =
                CalbedexUtils.getTypeface(
                    context,
                    widgetTheme.liveLabelFontFamily
                )
            if (fontFamily != null)
                typeface = fontFamily
        }

        fun bindLiveLabelTextView(label: String?) {
            // The live label needs a live story and non-blank text; the text is read from
            // itemLiveLabel.
            if (story.live && label.isNullOrBlank().not()) {
                // A shown badge is restyled in full on every bind, because the text view is
                // recreated each time.
                tvLiveLabel.apply {
                    text = label
                    background = liveLabelBackground
                    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                    setTextColor(widgetTheme.itemLiveColor)
                    visibility = View.VISIBLE
                    setPadding(
                        DimensionResolver.toPx(context, 8)!!,
                        DimensionResolver.toPx(context, 2)!!,
                        DimensionResolver.toPx(context, 8)!!,
                        DimensionResolver.toPx(context, 2)!!
                    )
                }
            } else {
                // The hidden-state rule matches the new badge: INVISIBLE keeps the space in
                // below-avatar mode, while GONE in INLINE mode takes none.
                tvLiveLabel.visibility =
                    if (widgetTheme.storyTextPosition != PresentationMode.INLINE)
                        INVISIBLE
                    else
                        View.GONE
            }
        }
        bindLiveLabelTextView(widgetTheme.itemLiveLabel)
        addView(tvLiveLabel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        constraintSet.apply {
            clone(this@StoryItem)
            // OUT centres the badge under the avatar, and onLayout then lifts it by half its
            // height. Otherwise it sits 8dp inside the avatar's top-start corner.
            if (widgetTheme.itemLiveLabelPosition == LabelPosition.OUT) {
                connect(
                    tvLiveLabel.id, START, circleImageView.id, START, 0
                )
                connect(
                    tvLiveLabel.id, END, circleImageView.id, END, 0
                )
                connect(
                    tvLiveLabel.id, TOP, circleImageView.id, BOTTOM, 0
                )
            } else {
                connect(tvLiveLabel.id, START, circleImageView.id, START,
                    DimensionResolver.toPx(context, 8)!!
                )
                connect(tvLiveLabel.id, TOP, circleImageView.id, TOP,
                    DimensionResolver.toPx(context, 8)!!
                )
            }
            applyTo(this@StoryItem)
        }
    }

    /**
     * This rebuilds the whole item for a story. Every call discards the previous children and
     * creates new ones, so no view state carries over from an earlier story.
     */
    fun bind(
        widgetTheme: StyleResolver?,
        story: Story,
        widgetLayout: WidgetLayout,
        itemHeight: Int?,
        position: Int,
        numOfStories: Int
    ) {
        removeAllViews()
        val contentDescriptionStringBuilder = StringBuilder()
        // A DYNAMIC grid announces only the name. Every other layout also gives the read state and
        // position. For example, position 2 of 10 unseen yields "Unread, story 3 of 10. " followed
        // by the name.
        if ((widgetTheme?.widgetType == WidgetMode.GRID) &&
            (widgetLayout == WidgetLayout.DYNAMIC)) {
            contentDescriptionStringBuilder.append(story.data.name ?: "")
        } else {
            contentDescriptionStringBuilder.append(
                if (story.seen) "Read" else "Unread")
            contentDescriptionStringBuilder.append(
                ", story ${position + 1} of $numOfStories. "
            )
            contentDescriptionStringBuilder.append(story.data.name ?: "")
        }

        // Highlighted stories announce itemLiveLabel, the live label text, and say "seen" only when a
        // label exists; otherwise an unseen story announces the badge label when badges are on.
        if (story.isFeatured) {
            // For example, an itemLiveLabel of "LIVE" on a seen featured story adds ". Story is
            // LIVE and seen". A featured story with a null label adds nothing at all, even if it
            // has been seen.
            if (widgetTheme?.itemLiveLabel != null) {
                contentDescriptionStringBuilder.append(". Story is ${widgetTheme.itemLiveLabel}")
                if (story.seen) {
                   contentDescriptionStringBuilder.append(" and seen")
                }
            }
        } else if (story.seen.not() && (widgetTheme?.itemNewLabelShow == true)) {
            contentDescriptionStringBuilder.append(". Story is ${widgetTheme.itemNewLabel}")
        } else if (story.seen) {
            contentDescriptionStringBuilder.append(". Story is seen")
        }

        contentDescription = contentDescriptionStringBuilder.toString()

        // The item gets a fresh id on every bind, so any earlier id is replaced.
        id = View.generateViewId()
        // FIXED items wrap their width and take itemHeight when it is given. A GRID item fills its
        // cell's width; any other layout wraps its content.
        layoutParams = if (widgetLayout == WidgetLayout.FIXED) {
            LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight ?: LayoutParams.WRAP_CONTENT)
        } else {
            LayoutParams((if (widgetTheme?.widgetType == WidgetMode.GRID)
                LayoutParams.MATCH_PARENT else
                    LayoutParams.WRAP_CONTENT),
                LayoutParams.WRAP_CONTENT
            )
        }
        // These fields are stored before the label setups run, because each setup returns early
        // when they are null.
        this.widgetTheme = widgetTheme
        this.story = story

        widgetTheme?.let {
            // The shared badge drawables are recoloured for this theme. The 20px radius is fixed
            // and does not depend on the theme.
            liveLabelBackground.setColor(it.itemLiveBackground)
            liveLabelBackground.cornerRadius = 20f
            newLabelBackground.setColor(it.itemNewBackground)
            newLabelBackground.cornerRadius = 20f
        }
        // The FIXED check comes first, so a FIXED item always gets end padding whatever its widget
        // type. A CAROUSEL outside FIXED also gets itemsGap as end padding.
        if (widgetTheme != null && widgetLayout == WidgetLayout.FIXED) {
            setPadding(0, 0, widgetTheme.itemsGap, 0)
        } else if (widgetTheme?.widgetType == WidgetMode.GRID) {
            // Grid items split itemsGap between top and bottom; a gap of 10 gives 5 on each side,
            // and odd values lose one pixel to integer division.
            setPadding(0, widgetTheme.itemsGap / 2, 0, widgetTheme.itemsGap / 2)
        } else if (widgetTheme?.widgetType == WidgetMode.CAROUSEL) {
            setPadding(0, 0, widgetTheme.itemsGap, 0)
        }
        // Without a theme, alpha is not touched, so it keeps whatever value it had before this
        // bind.
        if (widgetTheme != null) {
            // Seen stories are dimmed only when itemMarkAsSeen is true; the opacity is a percentage, so
            // 40 gives an alpha of 0.4.
            alpha = if (widgetTheme.itemMarkAsSeen == true && story.seen) {
                 (widgetTheme.itemSeenOpacity * 0.01f)
            } else {
                1f
            }
        }

        // Without a theme no avatar is created, so applyOverlayColor below runs only when a
        // theme is present.
        if (widgetTheme != null) {
            // The border is chosen with seen taking precedence over live, so a seen live story
            // gets the seen border. Each branch also copies the width into this item's borderWidth
            // for onLayout.
            val circleImageView = CircleImageView(context).apply {
                id = View.generateViewId()
                radius = widgetTheme.itemRadius
                itemBorderPadding = widgetTheme.itemBorderPadding.toFloat()
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                if (story.seen) {
                    borderColor = widgetTheme.itemSeenBorderColor
                    borderWidth = widgetTheme.itemSeenBorderWidth
                    this@StoryItem.borderWidth = widgetTheme.itemSeenBorderWidth
                } else if (story.live) {
                    borderColor = widgetTheme.itemLiveBorderColor
                    borderWidth = widgetTheme.itemLiveBorderWidth
                    this@StoryItem.borderWidth = widgetTheme.itemLiveBorderWidth
                } else {
                    borderColor = widgetTheme.itemBorderColor
                    borderWidth = widgetTheme.itemBorderWidth
                    this@StoryItem.borderWidth = widgetTheme.itemBorderWidth
                }
            }
            this.circleImageView = circleImageView

            // The video poster is on only when the override's paused flag is true and the story
            // has a non-empty posterVideo. Otherwise the player view is GONE.
            val isVideoPosterEnabled = (widgetTheme.override?.paused ?: false) &&
                    story.data.posterVideo.isNullOrEmpty().not()

            val gifPosterView = GifPosterView(context).apply {
               id = View.generateViewId()
               // A null override, or a null active flag, leaves the GIF poster enabled. Only an
               // explicit false turns it off.
               isGifPosterEnabled = widgetTheme.override?.active != false
           }
            this.gifView = gifPosterView

            val videoPlayerView = VideoPlayerView(context).apply {
                id = View.generateViewId()
                this.isVideoPosterEnabled = isVideoPosterEnabled
                visibility = if (isVideoPosterEnabled)
                    View.VISIBLE
                else
                    View.GONE
            }
            this.videoPlayerView = videoPlayerView
            // All three media views get the same fixed size. Later-added children draw on top, so
            // the avatar is drawn above the two poster views.
            addView(videoPlayerView, createLayoutParams(widgetTheme, position))
            addView(gifPosterView, createLayoutParams(widgetTheme, position))
            addView(circleImageView, createLayoutParams(widgetTheme, position))

            setViewConstraintsForPreview(circleImageView)
            setViewConstraintsForPreview(videoPlayerView)
            setViewConstraintsForPreview(gifPosterView)

            (videoPlayerView.layoutParams as LayoutParams)
                .setMargins(
                    circleImageView.videoPosterPadding,
                    circleImageView.videoPosterPadding,
                    circleImageView.videoPosterPadding,
                    circleImageView.videoPosterPadding
                )
            // The video and GIF posters are inset by videoPosterPadding on every side. They also
            // take the avatar's corner radius, so they fit inside the avatar's border ring.
            videoPlayerView.radius = circleImageView.radius
            (gifPosterView.layoutParams as LayoutParams)
                .setMargins(
                    circleImageView.videoPosterPadding,
                    circleImageView.videoPosterPadding,
                    circleImageView.videoPosterPadding,
                    circleImageView.videoPosterPadding
                )
            gifPosterView.cornerRadius = circleImageView.radius

            // The alternate CDN URLs are handed unchanged to the image loader, together with the
            // poster views.
            val wrappedUrl = widgetTheme.extra?.altCdnUrls
            // If the story has no URL, no poster loading is started at all. The avatar, video and
            // GIF views are still added.
            story.url?.let { storyImageUrl ->
                // Append the publish time as "t" unless the URL already carries it
                val imageUrl = try {
                    val uri = Uri.parse(storyImageUrl)
                    // A URL that already has a "t" parameter, or a story with no publishedAt, is
                    // used unchanged. Otherwise, for example, ".../img.jpg" becomes
                    // ".../img.jpg?t=12345", where 12345 is publishedAt.time.
                    if ((uri.getQueryParameter("t") == null)
                        && (story.data.publishedAt != null)
                    ) {
                        val builder = uri.buildUpon()
                        builder.appendQueryParameter(
                            "t", story.data.publishedAt.time.toString()
                        )
                        builder.build().toString()
                    } else {
                        storyImageUrl
                    }
                } catch (e: Exception) {
                    // Any failure while parsing or rebuilding the URL falls back to the original
                    // string, so loading still proceeds.
                    storyImageUrl
                }
                CalbedexImageLoader.getInstance().showPoster(
                    imageUrl, circleImageView, story.data.posterVideo, videoPlayerView,
                    wrappedUrl, gifPosterView
                )
            }
        }

        // The order matters. The name label's constraints refer to both badges' ids, and those
        // lateinit views exist only after the two badge setups have run.
        setupItemNewLabel(set)
        setupItemLiveLabel(set)
        setupItemNameLabel(set, widgetLayout)

        // The tint is applied only with a theme, because only then does circleImageView exist.
        if (widgetTheme != null) {
            applyOverlayColor()
        }
    }

    /**
     * Darkens the avatar by blending the theme's overlay with 30% black. For example, an opaque
     * white overlay becomes a grey that is 70% white. With no theme overlay, it uses the
     * image_overlay colour resource instead. It needs a prior themed bind, because it uses
     * circleImageView.
     */
    fun applyOverlayShade() {
        getOverlayColorFilter()?.let { blendColor ->
            val blendedColor = ColorUtils.blendARGB(blendColor, Color.BLACK, 0.3f)
            circleImageView.setColorFilter(
                blendedColor,
                android.graphics.PorterDuff.Mode.SRC_OVER
            )
        } ?: run {
            circleImageView.setColorFilter(
                ContextCompat.getColor(context, R.color.image_overlay),
                android.graphics.PorterDuff.Mode.SRC_OVER
            )
        }
        circleImageView.invalidate()
    }

    /**
     * Puts back the plain theme overlay without the black blend, undoing applyOverlayShade. bind
     * calls it at the end of every themed bind.
     */
    fun applyOverlayColor() {
        getOverlayColorFilter()?.let { blendColor ->
            circleImageView.setColorFilter(
                blendColor,
                android.graphics.PorterDuff.Mode.SRC_OVER
            )
        } ?: run {
            circleImageView.setColorFilter(
                android.R.color.transparent,
                android.graphics.PorterDuff.Mode.SRC_OVER
            )
        }
        circleImageView.invalidate()
    }
}
