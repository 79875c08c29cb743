/*
 * Binds a stacked live-coverage feed tile into a RecyclerView row: the first feed item's kicker,
 * headline, optional woff line and last-updated text, then a list of recent posts fetched through
 * the injected loader and inflated as one row each beneath the tile. Visited state arrives as an
 * RxJava stream that is subscribed in onAttach and cleared on detach, on rebind or when the
 * lifecycle owner is destroyed, all through one shared disposables bag. Post loading runs as a
 * coroutine in the lifecycle owner's scope, with one tracked job per holder. Taps on the tile or
 * on a post both go to handleArticleClick, and a post tap adds a "post" parameter to the URL.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers as UiSchedulers
import io.reactivex.disposables.CompositeDisposable as DisposableBag
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Hours
import uicomponents.homepage.ui.views.KickerView
import uicomponents.model.Asset
import uicomponents.model.DividerType
import uicomponents.model.SignifierType
import uicomponents.model.extensions.appendParameter
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel
import uicomponents.model.utils.KTruss
import unnamed.R.font as FontResources

/**
 * When loader is null, no posts are fetched and renderLatestPosts never runs, so the posts section
 * keeps whatever visibility and rows it already had.
 */
public class LivePostsViewHolder(
    itemView: View,
    private val lifecycleOwner: LifecycleOwner,
    private val loader: (suspend (String) -> List<Asset>?)?
) : BaseViewHolder(itemView) {

    /**
     * Each view is looked up on first access and then cached for the holder's lifetime, so each id
     * is searched at most once per itemView.
     */
    private val kickerView: KickerView by lazy {
        itemView.findKickerView()
    }
    private val headlineText: TextView by lazy {
        itemView.findHeadlineText()
    }
    private val woffText: TextView by lazy {
        itemView.findWoffText()
    }
    private val lastModifiedText: TextView by lazy {
        itemView.findLastModifiedText()
    }
    private val latestPostsLabel: TextView by lazy {
        itemView.findLatestPostsLabel()
    }
    private val latestPostsContainer: LinearLayout by lazy {
        itemView.findLatestPostsContainer()
    }
    /**
     * Holds only the visited subscription; it is cleared rather than disposed, so the same bag
     * stays usable for the next onAttach.
     */
    protected val disposables: DisposableBag = DisposableBag()

    /**
     * Assigned only when a bind carries homepage item info, which is why onAttach checks
     * isInitialized before using it.
     */
    private lateinit var visitedObservable: Observable<Boolean>
    private var latestPosts: List<Asset> = emptyList()
    /**
     * The running posts load, kept so that the next bind can cancel it.
     */
    private var loadJob: Job? = null
    /**
     * Reacts only to ON_DESTROY; every other lifecycle event is ignored.
     */
    private val destroyObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                disposables.clear()
            }

            else -> {
                // no-op
            }
        }
    }

    /**
     * The cast is unchecked, so any FeedItem that is not a StackedNewsFeedItemModel throws
     * ClassCastException here.
     */
    override fun bind(item: FeedItem, pageTitle: String) {
        bindStackedItem(item as StackedNewsFeedItemModel, pageTitle)
    }

    /**
     * Subscribes to visited state; the headline turns the visited colour on true and the normal
     * headline colour on false. The subscription lasts until detach, the next bind or the owner is
     * destroyed.
     */
    override fun onAttach() {
        // Before the first bind with homepage info there is no stream to subscribe to, so
        // attaching does nothing.
        if (!::visitedObservable.isInitialized) return
        // The stream is subscribed on the IO scheduler, but colours are set on the main thread
        // because they touch a view.
        disposables.add(
            visitedObservable
                .subscribeOn(Schedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribe { isVisited ->
                    headlineText.setTextColor(
                        if (isVisited) {
                            ContextCompat.getColor(
                                itemView.context,
                                ColorResources.color_on_visited_headline
                            )
                        } else {
                            ContextCompat.getColor(
                                itemView.context,
                                ColorResources.color_on_headline
                            )
                        }
                    )
                }
        )
    }

    override fun onDetach() {
        disposables.clear()
    }

    fun bindStackedItem(item: StackedNewsFeedItemModel, pageTitle: String) {
        // Each bind registers the same observer, so the lifecycle holds one per holder, which
        // clears the disposables when the owner is destroyed.
        lifecycleOwner.lifecycle.addObserver(destroyObserver)

        // Only the first item of the stack drives this tile's content, click and post loading.
        val feedItem = item.firstFeedItem
        val tile = feedItem.tile as? ContentUnitItem
        // A tile that is not a ContentUnitItem falls back to BLANK, which then decides the
        // headline font, the gravity and whether the woff may show.
        val tileType = tile?.storyTileType ?: StoryTileType.BLANK
        val itemInfo = feedItem.itemInfo as? ItemInfo.HomepageItemInfo
        // The divider type is stored as the row's tag, and a tile-less item gives
        // DividerType.NONE.
        val dividerType = feedItem.tile?.dividerType ?: DividerType.NONE
        itemView.tag = dividerType

        // Without homepage item info, none of these views are updated and visitedObservable stays
        // unset, so onAttach skips the visited subscription.
        itemInfo?.let { info ->
            visitedObservable = info.visited
            // Drops the previous item's visited subscription so that it cannot recolour this
            // item's headline.
            disposables.clear()
            // If the row is already on screen, the new stream is subscribed now instead of waiting
            // for a later onAttach.
            if (itemView.isAttachedToWindow) onAttach()
            kickerView.bindKicker(info.labelSignifier)
            headlineText.apply {
                text = feedItem.headline
                // An empty headline hides the view instead of leaving a blank line.
                visibility = if (feedItem.headline.isEmpty()) View.GONE else View.VISIBLE
                typeface = ResourcesCompat.getFont(headlineText.context, tileType.fontResId)
                gravity = tileType.gravity
            }
            woffText.apply {
                text = info.woff
                // Shows only when the text has non-whitespace content and the tile type allows it;
                // for example, "  " stays GONE even with showWoff true.
                visibility = if (info.woff.isBlank() || !tileType.showWoff) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                gravity = tileType.gravity
            }
            // The tile click reads the adapter position when tapped, not at bind time.
            itemView.setOnClickListener { onItemClick(feedItem, pageTitle, this@LivePostsViewHolder, it) }
            val meta = RelativeTimeFormats
                .formatLastModified(itemView.context, feedItem.lastModifiedDateTime)

            // An empty meta hides the label, though the text is still built; otherwise it reads
            // the last-updated string, a space, then meta.
            lastModifiedText.visibility = if (meta.isNotEmpty()) View.VISIBLE else View.GONE

            lastModifiedText.text = KTruss()
                .append(itemView.context.getString(R.string.latest_posts_last_updated) + " ")
                .append(meta)
                .build()
        }

        // Runs whether or not item info was present, so posts load even for tiles whose header
        // views were left unchanged.
        loadLatestPosts(feedItem, pageTitle)
    }

    private fun loadLatestPosts(
        mainFeedItem: NewsFeedItemModel,
        pageTitle: String
    ) {
        // The feed item's id is the key handed to the loader.
        val publicId = mainFeedItem.id
        // The load runs in the lifecycle owner's scope, not the holder's; a rebind cancels the
        // earlier load before starting its own.
        loadJob?.cancel()
        loadJob = lifecycleOwner.lifecycleScope.launch {
            // A null result leaves the posts section untouched, while an empty list reaches
            // renderLatestPosts and hides it.
            loader?.invoke(publicId)?.let {
                renderLatestPosts(mainFeedItem, it, pageTitle)
            }
        }
    }

    private fun renderLatestPosts(
        feedItem: NewsFeedItemModel,
        latestPosts: List<Asset>,
        pageTitle: String
    ) {
        if (latestPosts.isNotEmpty()) {
            latestPostsLabel.visibility = View.VISIBLE
            latestPostsContainer.visibility = View.VISIBLE
            // Removes rows from an earlier render before new ones are inflated, so posts never
            // accumulate across rebinds.
            latestPostsContainer.removeAllViews()

            latestPosts.forEachIndexed { index, asset ->
                LayoutInflater.from(itemView.context)
                    .inflate(
                        R.layout.item_latest_post_item,
                        latestPostsContainer,
                        false
                    ).also { postView ->
                        latestPostsContainer.addView(postView)
                        // If the holder has no adapter position at render time, the row is still
                        // added but left with its layout defaults and no click handler.
                        val position = bindingAdapterPosition
                        if (position != RecyclerView.NO_POSITION) {
                            bindItemView(feedItem, postView, asset, pageTitle, position, index)
                        }
                    }
            }
        } else {
            latestPostsLabel.visibility = View.GONE
            latestPostsContainer.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindItemView(
        feedItem: NewsFeedItemModel,
        view: View,
        post: Asset,
        pageTitle: String,
        adapterPosition: Int,
        index: Int
    ) {
        val headlineText = view.findViewById<TextView>(R.id.post_headline_text)
        val durationIcon = view.findViewById<ImageView>(R.id.post_duration_icon)
        val durationText = view.findViewById<TextView>(R.id.post_duration_text)
        val timeText = view.findViewById<TextView>(R.id.post_time_text)
        val topVerticalLine = view.findViewById<View>(R.id.top_vertical_line)

        // Hides the connector above the first row only; with three posts, row 0 has no line and
        // rows 1 and 2 show it.
        topVerticalLine.visibility = if (index == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // A missing headline becomes an empty string, and the line below then hides the view.
        headlineText.text = post.asset.headline?.headline ?: ""
        headlineText.visibility = if (headlineText.text.isEmpty()) View.GONE else View.VISIBLE

        val dates = post.dates
        // Falls back from modified to published to the current time, so a post with neither date
        // is treated as just updated.
        val modified: DateTime = dates?.modified ?: (post.dates?.published ?: DateTime.now())
        // hoursBetween counts whole hours, so 24h59m gives 24 and is not more than a day; only 25
        // whole hours or more counts.
        val moreThanOneDay = Hours.hoursBetween(modified, DateTime.now()).hours > 24

        DateFormats
            .formatBadge(
                dateTime = modified,
                context = view.context,
                moreThanOneDay = moreThanOneDay
            )
            .let {
                // A null or empty badge hides both the live icon and the badge text.
                if (it?.isNotEmpty() == true) {
                    durationIcon.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            itemView.resources,
                            SignifierType.LIVE().icon,
                            null
                        )
                    )
                    durationIcon.visibility = View.VISIBLE
                    durationText.text = it
                    durationText.visibility = View.VISIBLE
                    // Posts older than a day get the body colour and regular font, and newer ones
                    // get the red label colour and bold font.
                    durationText.setTextColor(
                        ResourcesCompat.getColor(
                            itemView.resources,
                            if (moreThanOneDay) {
                                ColorResources.color_on_body_message
                            } else {
                                ColorResources.color_on_red_label
                            },
                            null
                        )
                    )
                    durationText.typeface =
                        ResourcesCompat.getFont(
                            itemView.context,
                            if (moreThanOneDay) {
                                FontResources.secondary_regular
                            } else {
                                FontResources.secondary_bold
                            }
                        )
                } else {
                    durationIcon.visibility = View.GONE
                    durationText.visibility = View.GONE
                }
            }

        DateFormats
            .formatTimestamp(
                dateTime = modified,
                context = view.context,
                moreThanOneDay = moreThanOneDay
            )
            .let {
                if (it.isNotEmpty()) {
                    // The timestamp gets a leading dash to set it apart from the badge.
                    timeText.text = "— $it"
                    timeText.visibility = View.VISIBLE
                } else {
                    timeText.visibility = View.GONE
                }
            }

        // The post click uses the position captured at render time, unlike the tile click.
        view.setOnClickListener {
            onPostClick(feedItem, pageTitle, adapterPosition, post)
        }
    }

    /**
     * Helpers here hold no holder state and work only on what they are passed.
     */
    private companion object {
        private fun View.findHeadlineText(): TextView {
            return findViewById(R.id.headline_text)
        }

        private fun View.findLastModifiedText(): TextView {
            return findViewById(R.id.last_modified_text)
        }

        private fun View.findLatestPostsContainer(): LinearLayout {
            return findViewById(R.id.latest_posts_container)
        }

        private fun View.findLatestPostsLabel(): TextView {
            return findViewById(R.id.latest_posts_label)
        }

        private fun View.findKickerView(): KickerView {
            return findViewById(R.id.live_indicator)
        }

        private fun View.findWoffText(): TextView {
            return findViewById(R.id.woff_text)
        }

        private fun onItemClick(
            feedItem: NewsFeedItemModel,
            pageTitle: String,
            viewHolder: LivePostsViewHolder,
            v: View
        ) {
            // Opens the article itself with no post-specific URL, using the holder's position at
            // the moment of the tap.
            feedItem.handleArticleClick(pageTitle, viewHolder.adapterPosition, null)
        }

        /**
         * For a non-blank id such as "abc", the URL passed on is feedItem.url with a post
         * parameter of "abc" appended.
         */
        private fun onPostClick(
            feedItem: NewsFeedItemModel,
            pageTitle: String,
            adapterPosition: Int,
            post: Asset
        ) {
            // A blank post id opens the article itself instead of a specific post
            feedItem.handleArticleClick(
                pageTitle = pageTitle,
                position = adapterPosition,
                urlItem = post.id.takeIf { it.isNotBlank() }?.let { feedItem.url.appendParameter("post", it) }
            )
        }
    }
}
