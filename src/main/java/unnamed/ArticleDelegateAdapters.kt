/*
 * Creates and binds the views of an article's RecyclerView. ArticleDelegateAdapters are keyed by
 * view-type number in DelegateAdapterRegistry, and each adapter builds its holder's views in code
 * rather than from layouts. The holder's bind casts or matches the element to fill those views.
 * Text holders send link taps to the article's view model through setHtml, and the recommendations
 * holder hands its widget the view model as delegate. ArticleDiffCallback tells DiffUtil how old
 * and new element lists relate.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import au.com.obvelix.pubapps.article.ui.component.view.video.VideoView
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.module.article.model.RecommendationsElement
import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter
import com.calbevel.ink.metro.module.article.ui.adapter.URLHandlerDelegate
import com.calbevel.ink.metro.module.article.ui.views.InlineImageView
import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel
import com.calbevel.ink.metro.modules.recommendations.RecommendationsWidget
import uicomponents.core.network.NetworkMonitor
import uicomponents.model.ads.VideoAd
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.AuthorElement
import uicomponents.model.article.BrandingElement
import uicomponents.model.article.BrightCoveVideo
import uicomponents.model.article.CallOutListElement
import uicomponents.model.article.CallOutTextElement
import uicomponents.model.article.CorrectionsAndClarificationsElement
import uicomponents.model.article.InlineImage
import uicomponents.model.article.LandscapeImage
import uicomponents.model.article.LeadImage
import uicomponents.model.article.ListElement
import uicomponents.model.article.Metadata
import uicomponents.model.article.Quote
import uicomponents.model.article.TextElement
import uicomponents.model.article.TextRegion
import uicomponents.model.article.YouTubeVideo

// The delegate adapters of ArticleAdapter, one per article view type (the numbers of
// uicomponents.model.article.ArticleViewType), and the registry that holds them.

/** The delegate adapters by view type. */
class DelegateAdapterRegistry {
    /**
     * SparseArray keys by plain int without boxing. Putting a view type twice replaces the earlier
     * adapter, and get returns null for an unregistered type.
     */
    private val adapters = SparseArray<ArticleDelegateAdapter<*>>()

    fun put(viewType: Int, adapter: ArticleDelegateAdapter<*>) = adapters.put(viewType, adapter)

    fun get(viewType: Int): ArticleDelegateAdapter<*>? = adapters.get(viewType)
}

/** Tells ArticleAdapter which elements of an old and a new list are the same and unchanged. */
class ArticleDiffCallback(
    private val oldItems: List<ArticleElement>,
    private val newItems: List<ArticleElement>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        // The identity check is a shortcut before equals. Because items match only when they are
        // equal, an element whose content changed is reported as a removal plus an insertion, not
        // as an update in place.
        return old.viewType == new.viewType && (old === new || old == new)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}

/**
 * Creates a full-width, wrap-height text view for the list. A margin of 16px gives 16px padding
 * left and right and 8px top and bottom. The size is in sp, so it follows the user's font scale.
 */
private fun ViewGroup.textView(sizeSp: Float, bold: Boolean = false): TextView =
    TextView(context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val margin = resources.getDimensionPixelSize(R.dimen.article_element_margin)
        setPadding(margin, margin / 2, margin, margin / 2)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        setTextColor(ContextCompat.getColor(context, R.color.d_article_text))
        // Passes the current typeface so only the weight changes, not the family.
        if (bold) setTypeface(typeface, android.graphics.Typeface.BOLD)
    }

/**
 * The HTML of an element as text whose links go to [urlHandler] (the article's view model, which
 * opens articles in the app and other links in the web page).
 */
private fun TextView.setHtml(html: String, urlHandler: URLHandlerDelegate?) {
    // FROM_HTML_MODE_COMPACT separates blocks with single newlines. trim drops the leading and
    // trailing whitespace, such as the newline a closing paragraph leaves. The copy into a
    // SpannableStringBuilder lets spans be removed and added.
    val text = SpannableStringBuilder(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).trim())
    if (urlHandler != null) {
        // Replaces each URLSpan with a ClickableSpan over the same range, so a tap calls
        // urlHandler with the span's original url rather than opening it directly. With no
        // handler, the URLSpans are left as they are.
        text.getSpans(0, text.length, URLSpan::class.java).forEach { span ->
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    urlHandler.shouldOverrideUrl(span.url)
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // A TextView only routes taps to ClickableSpans when a LinkMovementMethod is set.
        movementMethod = LinkMovementMethod.getInstance()
    }
    this.text = text
}

/** A text element: a paragraph, a sub-header, a list, a call-out line or a region of paragraphs. */
class TextViewHolder(private val textView: TextView, private val urlHandler: URLHandlerDelegate?) : ElementViewHolder(textView) {
    override fun bind(element: ArticleElement) {
        // There is no else branch, so an element of any other type leaves whatever a previous bind
        // put in this reused view. Lists and call-out lists use the root's inner HTML after a
        // bullet entity. Call-out text has its title removed. Quotes get curly quotes, with the
        // byline on a new line. Authors keep only non-blank lines. Corrections join each
        // resource's "text", or else its "body", with line breaks.
        when (element) {
            is TextElement -> {
                // The size is set again on every bind because one holder is reused for both
                // sub-headers (20sp) and other text (17sp).
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (element.isSubHeader) 20f else 17f)
                textView.setHtml(element.root.outerHtml(), urlHandler)
            }
            is TextRegion -> textView.setHtml(element.reparentElements().outerHtml(), urlHandler)
            is ListElement -> textView.setHtml("&#8226; " + element.root.html(), urlHandler)
            is CallOutTextElement -> textView.setHtml(element.root.outerHtml().replace(element.title, ""), urlHandler)
            is CallOutListElement -> textView.setHtml("&#8226; " + element.root.html(), urlHandler)
            is Quote -> textView.text = "\u201C${element.quote}\u201D\n${element.quoteByline}"
            is AuthorElement -> textView.text = listOf(element.author.name, element.author.bio).filter { it.isNotBlank() }.joinToString("\n")
            is CorrectionsAndClarificationsElement ->
                textView.setHtml(element.resources.joinToString("<br>") { it.data["text"]?.toString() ?: it.data["body"]?.toString().orEmpty() }, urlHandler)
            is YouTubeVideo -> textView.setHtml("<a href=\"${element.url}\">${element.url}</a>", urlHandler)
        }
    }
}

/** The headline block of an article: headline, intro, byline and date. */
class MetadataViewHolder(private val container: LinearLayout) : ElementViewHolder(container) {
    /**
     * The three views are created once per holder and stacked in the order headline, intro,
     * byline.
     */
    private val headline = container.textView(24f, bold = true).also { it.id = R.id.articleHeadlineText; container.addView(it) }
    private val intro = container.textView(18f).also { it.id = R.id.articleIntroText; container.addView(it) }
    private val byline = container.textView(14f).also { it.id = R.id.articleBylineText; container.addView(it) }

    override fun bind(element: ArticleElement) {
        val metadata = element as Metadata
        headline.text = metadata.headline
        intro.text = metadata.intro
        // The visibility is reset on each bind since the holder is reused; hiding a blank intro
        // keeps its padding from leaving a gap.
        intro.visibility = if (metadata.intro.isBlank()) View.GONE else View.VISIBLE
        // Byline "By A" and date "D" give "By A · D". A blank part is dropped, and if both are
        // blank the text is empty but the view keeps its padding.
        byline.text = listOfNotNull(metadata.byline?.takeIf { it.isNotBlank() }, metadata.publishedDate.takeIf { it.isNotBlank() }).joinToString(" \u00B7 ")
    }
}

/** An inline or lead image, shown by InlineImageView, which opens it full screen when tapped. */
class ImageViewHolder(private val imageView: InlineImageView, private val isPortrait: Boolean) : ElementViewHolder(imageView) {
    override fun bind(element: ArticleElement) {
        // Any other element type leaves the view unchanged.
        when (element) {
            is InlineImage -> imageView.bindImage(element, isPortraitLayout = isPortrait)
            is LeadImage -> element.images.values.firstOrNull()?.let {
                // Only the first image of the lead image's map is shown, wrapped as landscape; an
                // empty map binds nothing.
                imageView.bindImage(LandscapeImage(it), isLeadImage = true)
            }
        }
    }
}

/** An element that shows nothing here: a rule or an ad slot (the ad stand-in serves no ads). */
class BlankViewHolder(view: View) : ElementViewHolder(view) {
    override fun bind(element: ArticleElement) {}
}

/** The related recommendations at the end of the article. */
class RecommendationsViewHolder(
    private val widget: RecommendationsWidget,
    private val delegate: RecommendationsWidget.Delegate
) : ElementViewHolder(widget) {
    /**
     * The delegate is set on every bind before the content, so a recycled widget sends its taps to
     * this holder's delegate.
     */
    override fun bind(element: ArticleElement) {
        val content = (element as RecommendationsElement).content
        widget.delegate = delegate
        RecommendationsWidget.bindRecommendations(widget, content.response, content.threeColumns)
    }
}

/** The branding row: the brand's logo. */
class BrandingViewHolder(private val logo: ImageView) : ElementViewHolder(logo) {
    override fun bind(element: ArticleElement) {
        logo.setImageResource((element as BrandingElement).logo)
    }
}

/**
 * An InlineImageView at full width and wrap height, as RecyclerView layout params.
 */
private fun ViewGroup.imageView(): InlineImageView = InlineImageView(context).apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

private fun ViewGroup.blank(heightDp: Int): View = View(context).apply {
    // Converts dp to pixels by screen density, truncating: 1dp is 2px at density 2.0 but 0px at
    // 0.75.
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (heightDp * resources.displayMetrics.density).toInt())
}

/** Metadata (view type 1). */
open class ViewType1DelegateAdapter : ArticleDelegateAdapter<Metadata> {
    /**
     * A vertical LinearLayout that MetadataViewHolder fills with its three text views. The view
     * types 28, 29 and 30 subclasses reuse this unchanged.
     */
    override fun createViewHolder(parent: ViewGroup): ElementViewHolder =
        MetadataViewHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
}

/** Explainer metadata (view type 28). */
class ViewType28DelegateAdapter : ViewType1DelegateAdapter()

/** Opinion metadata (view type 29). */
class ViewType29DelegateAdapter : ViewType1DelegateAdapter()

/** Editorial metadata (view type 30). */
class ViewType30DelegateAdapter : ViewType1DelegateAdapter()

/** Landscape (2) and portrait (3) inline images. */
class ViewType2And3DelegateAdapter(private val isPortrait: Boolean) : ArticleDelegateAdapter<InlineImage> {
    /**
     * isPortrait only affects inline images; lead images use a separate adapter.
     */
    override fun createViewHolder(parent: ViewGroup): ElementViewHolder = ImageViewHolder(parent.imageView(), isPortrait)
}

/** The lead image (16). */
class ViewType16DelegateAdapter : ArticleDelegateAdapter<LeadImage> {
    /**
     * Lead images are bound with isLeadImage instead, so the portrait flag is false.
     */
    override fun createViewHolder(parent: ViewGroup): ElementViewHolder = ImageViewHolder(parent.imageView(), false)
}

/** Paragraphs (4) and text regions (5). */
class ViewType4And5DelegateAdapter(
    private val isLargeScreen: Boolean,
    private val viewModel: ArticleViewModel
) : ArticleDelegateAdapter<ArticleElement> {
    /**
     * 19sp on large screens, otherwise 17sp; the view model receives the link taps.
     */
    override fun createViewHolder(parent: ViewGroup): ElementViewHolder =
        TextViewHolder(parent.textView(if (isLargeScreen) 19f else 17f), viewModel)
}

/** List items (6). */
class ViewType6DelegateAdapter(
    private val isLargeScreen: Boolean,
    private val viewModel: ArticleViewModel
) : ArticleDelegateAdapter<ListElement> {
    /**
     * Uses the same sizes and link handling as paragraphs.
     */
    override fun createViewHolder(parent: ViewGroup): ElementViewHolder =
        TextViewHolder(parent.textView(if (isLargeScreen) 19f else 17f), viewModel)
}

/** A horizontal rule (7). */
class ViewType7DelegateAdapter : ArticleDelegateAdapter<ArticleElement> {
    /**
     * A 1dp line in the divider colour.
     */
    override fun createViewHolder(parent: ViewGroup): ElementViewHolder =
        BlankViewHolder(parent.blank(1).apply { setBackgroundColor(ContextCompat.getColor(context, R.color.dividers)) })
}

/** A video (8), with the pre-roll ad loaded for the article. */
class VideoAdDelegateAdapter : ArticleDelegateAdapter<ArticleElement> {
    /**
     * Read through a lambda whenever the video view calls hasAds, so a later setVideoAd also
     * reaches holders that already exist.
     */
    private var videoAd: VideoAd? = null

    fun setVideoAd(ad: VideoAd?) {
        videoAd = ad
    }

    override fun createViewHolder(parent: ViewGroup): ElementViewHolder =
        VideoViewHolder(VideoView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }) { videoAd }
}

/**
 * A Brightcove video, played in the article by VideoView (which finds its client through the host
 * activity); the element keeps the playhead and the playing state.
 */
class VideoViewHolder(private val videoView: VideoView, private val videoAd: () -> VideoAd?) : ElementViewHolder(videoView) {
    override fun bind(element: ArticleElement) {
        val video = element as BrightCoveVideo
        videoView.bindData(object : VideoView.Data {
            // Falls back to the reference when the id is empty.
            override val videoId get() = video.id.ifEmpty { video.ref }
            // Delegated to the element's property, so the playhead lives on the element and a
            // rebind after recycling reads it back.
            override var position by video::position
            override fun hasAds() = videoAd() != null
            override fun setPlaying(isPlaying: Boolean) {
                // Written to the element so its playing state outlives this view.
                video.isPlaying = isPlaying
            }
        }, null, null)
    }
}

/** An inline ad slot (12). */
class ViewType12DelegateAdapter(private val lifecycleOwner: LifecycleOwner) : ArticleDelegateAdapter<ArticleElement> {
    /**
     * Zero height, so the slot takes no space in the list.
     */
    override fun createViewHolder(parent: ViewGroup): ElementViewHolder = BlankViewHolder(parent.blank(0))
}

/** A YouTube video (15): its link, which the article's view model opens. */
class ViewType15DelegateAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val networkMonitor: NetworkMonitor,
    private val viewModel: ArticleViewModel
) : ArticleDelegateAdapter<YouTubeVideo> {
    /**
     * The link text is 17sp, and its tap goes to the view model.
     */
    override fun createViewHolder(parent: ViewGroup): ElementViewHolder = TextViewHolder(parent.textView(17f), viewModel)
}

/** An author (17): name and biography. */
class ViewType17DelegateAdapter : ArticleDelegateAdapter<AuthorElement> {
    /**
     * No handler: names and biographies are plain text.
     */
    override fun createViewHolder(parent: ViewGroup): ElementViewHolder = TextViewHolder(parent.textView(15f), null)
}

/** The branding row (18). */
class ViewType18DelegateAdapter : ArticleDelegateAdapter<BrandingElement> {
    /**
     * adjustViewBounds keeps the logo's aspect ratio while it fills the width.
     */
    override fun createViewHolder(parent: ViewGroup): ElementViewHolder = BrandingViewHolder(ImageView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        adjustViewBounds = true
    })
}

/** A pull quote (20). */
class ViewType20DelegateAdapter : ArticleDelegateAdapter<Quote> {
    /**
     * 20sp bold; there is no handler because quotes are set as plain text.
     */
    override fun createViewHolder(parent: ViewGroup): ElementViewHolder = TextViewHolder(parent.textView(20f, bold = true), null)
}

/** Call-out text (23). */
class ViewType23DelegateAdapter(
    private val isLargeScreen: Boolean,
    private val viewModel: ArticleViewModel
) : ArticleDelegateAdapter<CallOutTextElement> {
    /**
     * 16sp with view-model link handling; call-out list items below use the same settings.
     */
    override fun createViewHolder(parent: ViewGroup): ElementViewHolder = TextViewHolder(parent.textView(16f), viewModel)
}

/** Call-out list items (24). */
class ViewType24DelegateAdapter(
    private val isLargeScreen: Boolean,
    private val viewModel: ArticleViewModel
) : ArticleDelegateAdapter<CallOutListElement> {
    override fun createViewHolder(parent: ViewGroup): ElementViewHolder = TextViewHolder(parent.textView(16f), viewModel)
}

/** Corrections and clarifications (25). */
class ViewType25DelegateAdapter(
    private val isLargeScreen: Boolean,
    private val viewModel: ArticleViewModel
) : ArticleDelegateAdapter<CorrectionsAndClarificationsElement> {
    /**
     * 14sp; corrections can carry links, which go to the view model.
     */
    override fun createViewHolder(parent: ViewGroup): ElementViewHolder = TextViewHolder(parent.textView(14f), viewModel)
}

/** The related recommendations (101); their taps go to the article's view model. */
class ViewType101DelegateAdapter(
    private val isLargeScreen: Boolean,
    private val viewModel: ArticleViewModel
) : ArticleDelegateAdapter<RecommendationsElement> {
    /**
     * The view model serves as the widget's delegate for recommendation taps.
     */
    override fun createViewHolder(parent: ViewGroup): ElementViewHolder = RecommendationsViewHolder(
        RecommendationsWidget(parent.context).apply {
            id = R.id.articleRecommendations
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        },
        viewModel
    )
}
