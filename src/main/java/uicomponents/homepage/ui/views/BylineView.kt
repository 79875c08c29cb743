/*
 * Shows a byline for an array of authors. bind makes the whole view visible when there is at least
 * one author and fills the name text with bold, colour-coded names joined as a list. A title and
 * an avatar appear only when exactly one author is given. The child views are found by id on first
 * access, which happens after init has inflated the layout. The avatar is loaded through the Glide
 * request manager passed to bind.
 */
package uicomponents.homepage.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.RequestManager

import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.model.BylineAuthor
import uicomponents.model.utils.KTruss

import unnamed.ColorResources
import unnamed.DiskCachePolicy
import unnamed.ImageRequestOptions
import unnamed.ImageUrls
import unnamed.LayoutIds
import unnamed.LoadPriority
import unnamed.ViewIdConstants

class BylineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Each lazy lookup runs once, on the first use of its delegated property below, using the
     * companion helpers.
     */
    private val nameView: Lazy<TextView> = lazy { findNameView(this) }
    private val titleView: Lazy<TextView> = lazy { findTitleView(this) }
    private val avatarView: Lazy<ImageView> = lazy { findAvatarView(this) }
    private val avatarImage: ImageView by avatarView
    private val nameText: TextView by nameView
    private val titleText: TextView by titleView
    lateinit var appInterface: BaseAppInterface

    /**
     * Returns the avatar URL when there is exactly one author and that author has a profile,
     * otherwise `null`.
     */
    fun getSingleAvatarUrl(authors: Array<BylineAuthor>): String? =
        when {
            authors.size != 1 -> null
            authors.first().profile -> authors.first().avatar
            else -> null
        }

    /**
     * Each name gets a bold span and a colour span, and the colour depends on whether the author
     * has a profile. The two pushes are matched by two pops, so the separators that follow stay
     * unstyled. An empty array returns empty text.
     */
    fun buildAuthorsText(authors: Array<BylineAuthor>): CharSequence {
        val truss = KTruss()
        authors.forEachIndexed { i, author ->
            val color = ResourcesCompat.getColor(
                context.resources,
                if (author.profile) ColorResources.color_on_tag
                else ColorResources.color_on_woff,
                null
            )
            truss.pushSpan(StyleSpan(Typeface.BOLD))
                .pushSpan(ForegroundColorSpan(color))
                .append(author.name)
                .popSpan()
                .popSpan()
            // The separator is chosen by index. For A, B, C: i=0 is in 0 until 1, so it gets ", ".
            // i=1 equals lastIndex-1, so it gets " and ". The result is "A, B and C". Two authors
            // give "A and B". With one author, lastIndex-1 is -1 and the range is empty, so no
            // separator is added.
            when (i) {
                authors.lastIndex - 1 ->
                    truss.append(" and ")

                in 0 until authors.lastIndex - 1 ->
                    truss.append(", ")
            }
        }
        return truss.build()
    }

    /**
     * An explicit title wins. A profile author without a title gets an empty string, so bind keeps
     * the title view visible but blank. Any other case returns null, which hides the title.
     */
    fun getSingleTitle(authors: Array<BylineAuthor>): String? =
        when {
            authors.size != 1 -> null
            authors.first().title != null -> authors.first().title
            authors.first().profile -> ""
            else -> null
        }

    fun bind(
        authors: Array<BylineAuthor>,
        glide: RequestManager
    ) {
        // An empty array hides the byline, but the steps below still run and set empty or null
        // texts.
        visibility = if (authors.isEmpty()) View.GONE else View.VISIBLE
        nameText.text = buildAuthorsText(authors)

        // bind title
        val title = getSingleTitle(authors)

        // Only null hides the title; the empty string from a profile author keeps it visible.
        titleText.visibility = when {
            title == null -> View.GONE
            else -> View.VISIBLE
        }
        titleText.text = title

        // bind image
        val avatarUrl = getSingleAvatarUrl(authors)
        // Hidden when there is no URL, so bylines with several authors or with a profile-less
        // author show no avatar.
        avatarImage.visibility = when {
            avatarUrl.isNullOrEmpty() -> View.GONE
            else -> View.VISIBLE
        }
        if (!avatarUrl.isNullOrBlank()) {
            // The URL is resolved through ImageUrls and loaded at normal priority, with a 10000
            // timeout and the default disk cache policy.
            val options = ImageRequestOptions()
                .timeout(10000)
                .diskCacheStrategy(DiskCachePolicy.DEFAULT)
            glide.load(ImageUrls.resolve(avatarUrl))
                .apply(options.priority(LoadPriority.NORMAL))
                .into(avatarImage)
        }
    }

    /**
     * Lookup helpers for the lazy delegates. They take the view as a parameter because the
     * companion has no instance.
     */
    companion object {
        private fun findAvatarView(view: BylineView): ImageView =
            view.findViewById(ViewIdConstants.avatar)

        private fun findNameView(view: BylineView): TextView =
            view.findViewById(ViewIdConstants.name)

        private fun findTitleView(view: BylineView): TextView =
            view.findViewById(ViewIdConstants.title)
    }

    init {
        // Inflates the byline layout into this view, providing the children the lazy lookups find.
        View.inflate(context, LayoutIds.view_byline, this)

    }
}
