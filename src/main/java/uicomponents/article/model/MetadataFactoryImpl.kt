/*
 * Turns an article, its body elements and its authors into the Metadata shown in an article
 * header. create builds an HTML subhead from the byline and formatted dates, and a sponsor line
 * from string resources. It also sets a border flag and an avatar, then calls two private helpers:
 * one maps the label to a numeric view type, the other picks a SignifierType. The injected
 * DeviceInfo changes both the subhead divider and the border flag.
 */
package uicomponents.article.model

import java.util.Locale
import javax.inject.Inject

import org.joda.time.format.DateTimeFormat

import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.model.SignifierType
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.ArticleViewLabelType
import uicomponents.model.article.AuthorElement
import uicomponents.model.article.AuthorImageData
import uicomponents.model.article.LeadImage
import uicomponents.model.article.Metadata

import unnamed.StringResourceIds
import unnamed.ColorResources

class MetadataFactoryImpl @Inject constructor(
    private val deviceInfo: DeviceInfo,
    private val metroErrorUtil: MetroErrorUtil
) : MetadataFactory {

    // Header view type matching the article label; 1 when no label type matches
    private fun getArticleViewType(label: String?): Int {
        // The comparison ignores case, and a null label matches no entry, so null falls through to
        // 1.
        ArticleViewLabelType.values().forEach { type ->
            if (type.label.equals(label, true)) {
                return when (type) {
                    ArticleViewLabelType.EXPLAINER -> 28
                    ArticleViewLabelType.OPINION -> 29
                    ArticleViewLabelType.EDITORIAL -> 30
                }
            }
        }
        return 1
    }

    /**
     * Gives an avatar only for exactly one author whose headshot id is non-blank; zero or several
     * authors give null. The same object fills both headshotData and avatarData.
     */
    private fun getAvatarImage(authors: List<AuthorElement>): AuthorImageData? =
        if (authors.size == 1 && !authors[0].author.featuredImages?.headshot?.data?.id.isNullOrBlank())
            authors[0].author.featuredImages?.headshot?.data
        else null

    override fun create(
        article: Article,
        resourcesElements: List<ArticleElement>,
        authors: List<AuthorElement>
    ): Metadata {

        // Tablets keep byline and date on one line with a bullet; phones break the line with an
        // HTML tag, so the subhead is HTML text.
        val divider = if (deviceInfo.isTablet()) " \u2022 " else "<br>"
        val articleFormat = DateTimeFormat.forPattern("MMMM d, y \u2013 h:mma")
        // When isArticleUpdated reports true for the two dates, the published date follows a bold
        // Updated and the first-published date comes after it; otherwise only the first-published
        // date is shown.
        var publishedDate = if (isArticleUpdated(
                article.dates.firstPublished,
                article.dates.published
            )
        )
            "<b>Updated</b> ${articleFormat.print(article.dates.published)}, first published ${
                articleFormat.print(article.dates.firstPublished)
            }"
        else articleFormat.print(article.dates.firstPublished)

        // Lowercases the meridiem the pattern prints, so a time ending 3:07PM ends 3:07pm.
        publishedDate = publishedDate.replace("AM", "am").replace("PM", "pm")

        // A blank or null byline drops the By prefix and the divider, leaving only the date text.
        val subhead = if (!article.asset.byline.isNullOrBlank())
            "By ${article.asset.byline}$divider${publishedDate}"
        else publishedDate

        // Each known sponsor type picks its own format resource, with the sponsor name filled in.
        // A null sponsor or any other type gives an empty string, and a null resource string also
        // formats to empty.
        val sponsored = when (article.sponsor?.type) {
            "broughttoyouby" ->
                String.format(
                    metroErrorUtil.getString(StringResourceIds.broughtby_copy_format).orEmpty(),
                    article.sponsor?.name
                )
            "partner" ->
                String.format(
                    metroErrorUtil.getString(StringResourceIds.partner_copy_format).orEmpty(),
                    article.sponsor?.name
                )

            "sponsor" ->
                String.format(
                    metroErrorUtil.getString(StringResourceIds.sponsor_copy_format).orEmpty(),
                    article.sponsor?.name
                )
            else -> ""
        }

        // The bottom border is hidden only on phones whose elements include a LeadImage.
        val isAdvancedAdView =
            !deviceInfo.isTablet() && resourcesElements.any { it is LeadImage }

        val avatarImage = getAvatarImage(authors = authors)

        return Metadata(
            categories = article.categories,
            extraData = subhead,
            headline = article.asset.headlines.headline,
            label = article.label ?: "",
            labelSignifier = getSignifierType(article),
            primaryTagName = article.tags?.primary?.displayName ?: "",
            intro = article.asset.intro,
            sponsor = sponsored,
            hideBottomBorder = isAdvancedAdView,
            headshotData = avatarImage,
            avatarData = avatarImage,

            articleViewType = getArticleViewType(article.label)
        )
    }

    /**
     * The checks run in order, so a breaking or live label wins over sponsorship, and a sponsored
     * article never reaches the explainer, opinion or editorial branches. Labels are lowercased
     * with Locale.ROOT, so matching ignores case.
     */
    private fun getSignifierType(asset: Article): SignifierType {

        val label = asset.label?.lowercase(Locale.ROOT) ?: ""
        val sectionFront = asset.tags?.primary?.displayName ?: ""
        // Categories are joined with spaces; an empty list gives an empty string.
        val category = asset.categories.joinToString(" ")
        val isSponsored = asset.sponsor != null || label == "sponsored"

        return when {
            listOf("breaking", "live").contains(label) ->
                SignifierType.SIGNIFIER(label = label, tag = sectionFront, category = category)
            isSponsored ->
                SignifierType.SPONSORED(tag = sectionFront, category = category)
            // Explainer, opinion and editorial get a blank label and icon 0; only explainer also
            // sets white colours.
            label == "explainer" ->
                SignifierType.EXPLAINER(
                    label = "",
                    tag = sectionFront,
                    category = category,
                    colorRes = ColorResources.white,
                    tagColor = ColorResources.white,
                    categoryColor = ColorResources.white,
                    icon = 0
                )
            label == "opinion" ->
                SignifierType.OPINION(label = "", tag = sectionFront, category = category, icon = 0)

            label == "editorial" -> SignifierType.EDITORIAL(
                label = "",
                tag = sectionFront,
                category = category,
                icon = 0
            )
            else -> SignifierType.DEFAULT(label = label, tag = sectionFront, category = category)
        }
    }
}
