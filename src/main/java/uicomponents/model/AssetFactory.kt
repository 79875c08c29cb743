/*
 * AssetFactory turns feed data into the app's Asset model through three public entry points: front
 * asset elements, tag asset elements and live-blog post nodes. Each entry point fills every Asset
 * field by handing one nested part to a private converter, such as the category, dates, images,
 * tags, URLs or bylines. The object holds no state, so the calls can run in any order. Absent
 * nested data mostly becomes null, but some fields get fallbacks, such as category id 0, empty
 * display names or a placeholder primary tag.
 */
package uicomponents.model

import org.joda.time.DateTime
import uicomponents.model.apifront.Byline
import uicomponents.model.apifront.CategoryUrls
import uicomponents.model.apifront.Dates
import uicomponents.model.apifront.ImageRendition
import uicomponents.model.apifront.Images

object AssetFactory {

    /**
     * Joins every byline with ", ", taking the nested author's name for entries typed AUTHOR
     * (case-insensitive) and the entry's own name otherwise. A null list yields null.
     */
    private fun appendByline(authors: List<ByLine>?): String? {
        return authors?.joinToString(", ") { byLine ->
            if (byLine.type?.equals("AUTHOR", true) == true) {
                "${byLine.author?.name}"
            } else {
                "${byLine.name}"
            }
        }
    }

    /**
     * Keeps only the entries that carry an author object, so name-only bylines are left out of the
     * participants.
     */
    private fun covertApiParticipants(byline: List<ByLine>): Participants {
        return Participants(
            byline.mapNotNull { it.author?.let(::fromApiAuthor) }
        )
    }

    /**
     * Builds a natural-language list: for A, B and C the lastIndex is 2, so index 0 gets ", ",
     * index 1 gets " and " and index 2 gets nothing, giving "A, B and C". Two names give "A and
     * B", one gives "A", and an empty list gives "".
     */
    private fun createNameSpan(authors: List<Byline>): String {
        val sb = StringBuilder()
        authors.forEachIndexed { index, byline ->
            val author = fromApiByline(byline)
            sb.append(author)
            when {
                (index == authors.lastIndex - 1) -> sb.append(" and ")
                index < authors.lastIndex - 1 -> sb.append(", ")
            }
        }
        return sb.toString()
    }


    /**
     * The summary byline uses the "and"-joined form from createNameSpan, and stays null when the
     * element has no byline list.
     */
    private fun fromApiAssetSummary(assetElement: uicomponents.model.apifront.AssetElement): AssetSummary {

        val about = assetElement.overview?.about
        val headline = Headline(assetElement.headlines.headline)
        val bylineString = assetElement.byline?.let(::createNameSpan)
        return AssetSummary(about = about, headline = headline, byline = bylineString)
    }
    private fun fromApiAuthor(apiAuthor: uicomponents.model.apifront.Author): Author {
        return Author(name = apiAuthor.name)
    }

    /**
     * Picks the same name as appendByline, but for a single byline.
     */
    private fun fromApiByline(byline: Byline): String? {
        return if (byline.type.equals("AUTHOR", true)) {
            byline.author?.name
        } else {
            byline.name
        }
    }

    /**
     * Copies the path and only the brand key.
     */
    private fun fromApiCanonical(apiCanonical: uicomponents.model.apifront.Canonical): Canonical {
        return Canonical(
            path = apiCanonical.path,
            brand = apiCanonical.brand.key
        )
    }

    /**
     * Overload for a published entry, which carries the same path and brand fields as a canonical.
     */
    private fun fromApiCanonical(apiCanonical: uicomponents.model.apifront.Published): Canonical {
        return Canonical(
            path = apiCanonical.path,
            brand = apiCanonical.brand.key
        )
    }

    private fun fromApiCategory(apiCategory: uicomponents.model.apifront.Category): Category {

        // A non-numeric or empty category id falls back to 0 rather than failing.
        return Category(
            id = apiCategory.id.toLongOrNull() ?: 0,
            name = apiCategory.name,
            urls = apiCategory.urls?.let(::fromApiCategoryUrls)
        )
    }

    /**
     * Category URLs have no external link, and only the first published entry is used, so later
     * ones are dropped.
     */
    private fun fromApiCategoryUrls(apiCategoryUrls: CategoryUrls): Urls {
        return Urls(
            canonical = apiCategoryUrls.canonical?.let(::fromApiCanonical),
            external = null,
            published = apiCategoryUrls.published?.firstOrNull()?.let(::fromApiPublished)
        )
    }

    /**
     * extensions is optional so that callers without extension data (the tag path) can share this
     * converter.
     */
    private fun fromApiDates(apiDates: Dates, extensions: Extensions? = null): ArticleDates {

        // Joda's DateTime(Object) parses the string and throws IllegalArgumentException on text it
        // cannot parse.
        val published = apiDates.published
            ?.let(::DateTime)
        // The modified date is never filled from API dates.
        val updated = null
        val firstPublished = apiDates.firstPublished
            ?.let(::DateTime)
        // The element's own lastPostPublished wins, and the one from extensions is used only when
        // the element's is null.
        val lastPostPublished = (apiDates.lastPostPublished ?: extensions?.dates?.lastPostPublished)
            ?.let(::DateTime)

        return ArticleDates(
            firstPublished = firstPublished,
            lastPostPublished = lastPostPublished,
            modified = updated,
            published = published
        )
    }

    /**
     * A null Images value still yields a FeaturedImages object, with all four renditions null.
     */
    private fun fromApiFeaturedImages(apiImages: Images?): FeaturedImages {

        val landscape16x9 = apiImages?.landscape16x9?.let(::fromApiImageAsset)
        val landscape3x2 = apiImages?.landscape3x2?.let(::fromApiImageAsset)
        val portrait2x3 = apiImages?.portrait2x3?.let(::fromApiImageAsset)
        val square1x1 = apiImages?.square1x1?.let(::fromApiImageAsset)
        return FeaturedImages(
            landscape16x9 = landscape16x9,
            landscape3x2 = landscape3x2,
            portrait2x3 = portrait2x3,
            square1x1 = square1x1
        )
    }

    /**
     * Only the media id, the crop values and the MIME type are carried over. File name, aspect,
     * auto-crop and URL stay null.
     */
    private fun fromApiImageAsset(apiImageRendition: ImageRendition): ImageAsset {

        return ImageAsset(
            data = ImageAssetData(
                id = apiImageRendition.mediaId,
                fileName = null,
                aspect = null,
                cropWidth = apiImageRendition.crop?.width,
                offsetX = apiImageRendition.crop?.offsetX,
                offsetY = apiImageRendition.crop?.offsetY,
                zoom = apiImageRendition.crop?.zoom,
                autoCrop = null,
                mimeType =apiImageRendition.mimeType
            ),
            url = null
        )
    }

    /**
     * Works like covertApiParticipants but for apifront Byline entries; bylines without an author
     * are skipped.
     */
    private fun fromApiParticipants(byline: List<Byline>): Participants {

        return Participants(
            byline.mapNotNull { it.author?.let(::fromApiAuthor) }
        )
    }

    // Each brand slot is filled only when the published entry belongs to that brand
    private fun fromApiPublished(apiPublished: uicomponents.model.apifront.Published): Published {

        // For example, brand key "theage" sets only the second slot and leaves the other three
        // null. The match is exact and case-sensitive, so an unknown key yields a Published with
        // every slot null.
        return Published(
            apiPublished.brand.key.takeIf { it == "smh" }?.let { fromApiCanonical(apiPublished) },
            apiPublished.brand.key.takeIf { it == "theage" }?.let { fromApiCanonical(apiPublished) },
            apiPublished.brand.key.takeIf { it == "canberratimes" }?.let { fromApiCanonical(apiPublished) },
            apiPublished.brand.key.takeIf { it == "watoday" }?.let { fromApiCanonical(apiPublished) }
        )
    }

    private fun fromApiTag(apiTag: uicomponents.model.apifront.Tag): Tag {
        // A missing display name becomes "", while the other nullable fields pass through
        // unchanged.
        return Tag(
            context = apiTag.context?.name,
            description = apiTag.description,
            displayName = apiTag.displayName ?: "",
            name = apiTag.name,
            publicId = apiTag.publicId,
        )
    }

    private fun fromApiTags(apiTags: uicomponents.model.apifront.Tags): Tags {
        return Tags(
            primaryTag = apiTags.primary?.let(::fromApiTag) ?: Tag("", "",
                "", "", ""
            ),
            secondaryTag = apiTags.secondary?.map { fromApiTag(it) }
        )
    }

    private fun fromApiUrls(apiUrls: uicomponents.model.apifront.Urls): Urls {

        // Unlike the category URLs, this copies the external link's url.
        return Urls(
            canonical = apiUrls.canonical?.let(::fromApiCanonical),
            external = apiUrls.external?.url,
            published = apiUrls.published?.firstOrNull()?.let(::fromApiPublished)
        )
    }

    /**
     * Posts have no about text, and a missing headline becomes "".
     */
    private fun fromPostAssetSummary(postNode: PostNode): AssetSummary {
        return AssetSummary(
            about = null,
            headline = Headline(postNode.headlines?.headline ?: ""),
            byline = postNode.byline?.let(::fromPostBylineToString)
        )
    }
    /**
     * Author-typed entries without an author object are dropped, and an author with a null name
     * becomes "". Every other type uses the entry's name and is dropped when that is null.
     */
    private fun fromPostByline(postBylines: List<PostByline>?): Participants? {
        val authors = postBylines?.mapNotNull {
            when {
                it.type.equals("PostBylineAuthor", true) -> {
                    val author =it.author
                    author?.let {            Author(
                        name = it.name ?: ""
                    )}
                }
                it.type.equals("NAME", true) -> it.name?.let { name -> Author(name = name) }
                else -> it.name?.let { name -> Author(name = name) }
            }
        } ?: emptyList()

        // Returns null rather than an empty Participants when no author could be built, including
        // for a null input list.
        if (authors.isEmpty()) return null
        return Participants(authors)
    }

    /**
     * For entries [author "A", name-typed with null name] the result is "A, ". An empty list joins
     * to "", which takeIf turns into null.
     */
    private fun fromPostBylineToString(postBylines: List<PostByline>?): String? {
        return postBylines?.joinToString(", ") {
             when {
                it.type.equals("PostBylineAuthor", true) -> {
                    it.author?.name ?: ""
                }
                it.type.equals("PostBylineName", true) -> it.name ?: ""
                it.type.equals("NAME", true) -> it.name ?: ""
                else -> it.name ?: ""
            }
        }?.takeIf { it.isNotEmpty() }
    }

    /**
     * A null PostDates gives an ArticleDates with every field null. Posts never set
     * lastPostPublished or modified.
     */
    private fun fromPostDates(postDates: PostDates?): ArticleDates {
        return ArticleDates(
            firstPublished = postDates?.firstPublished?.let(::DateTime),
            lastPostPublished = null,
            modified = null,
            published = postDates?.published?.let(::DateTime)
        )
    }

    /**
     * Posts carry no category, tags, images or URLs, so those fields are null. A sponsor with a
     * null name becomes Sponsor("").
     */
    fun fromPostNode(postNode: PostNode, sectionKey: String): Asset {
        return Asset(
            id = postNode.publicId,
            assetType = "post",
            category = null,
            dates = fromPostDates(postNode.dates),
            asset = fromPostAssetSummary(postNode),
            tags = null,
            featuredImages = null,
            label = null,
            sponsor = postNode.ads?.sponsor?.let { Sponsor(it.name ?: "") },
            urls = null,
            participants = fromPostByline(postNode.byline),
            sectionKey = sectionKey,
            sectionAbout = null,
            subType = null
        )
    }
    /**
     * Uses the "and"-joined summary byline and lets extensions supply lastPostPublished when the
     * element's dates lack it.
     */
    fun fromAssetElement(assetElement: uicomponents.model.apifront.AssetElement, sectionKey: String): Asset {
        return Asset(
            id = assetElement.publicId,
            assetType = assetElement.type,
            category = fromApiCategory(assetElement.category),
            dates = fromApiDates(assetElement.dates, assetElement.extensions),
            asset = fromApiAssetSummary(assetElement),
            tags = assetElement.tags?.let(::fromApiTags),
            featuredImages = fromApiFeaturedImages(assetElement.images),
            label = assetElement.overview?.label,
            sponsor = assetElement.ads?.sponsor?.let { Sponsor(it.name) },
            urls = fromApiUrls(assetElement.urls),
            participants = assetElement.byline?.let(::fromApiParticipants),
            sectionKey =sectionKey,
            sectionAbout = assetElement.overview?.about,
            subType = assetElement.subType
        )
    }

    /**
     * Takes the uicomponents.model AssetElement rather than the apifront one. Its summary byline
     * is comma-joined by appendByline, no extensions are passed for dates, and tags are converted
     * without a null check, so the placeholder primary tag always applies when none is present.
     */
    fun fromTagAssetElement(assetElement: AssetElement, sectionKey: String): Asset {
        return Asset(
            id = assetElement.publicId,
            assetType = assetElement.type,
            category = fromApiCategory(assetElement.category),
            dates = fromApiDates(assetElement.dates),
            asset = mapAssetSummary(
                about = assetElement.overview?.about,
                headline = assetElement.headlines.headline,
                byline = appendByline(assetElement.byline)
            ),
            tags = fromApiTags(assetElement.tags),
            featuredImages = fromApiFeaturedImages(assetElement.images),
            label = assetElement.overview?.label,
            sponsor = assetElement.ads?.sponsor?.let { Sponsor(it.name) },
            urls = fromApiUrls(assetElement.urls),
            participants = assetElement.byline?.let(::covertApiParticipants),
            sectionKey = sectionKey,
            sectionAbout = assetElement.overview?.about,
            subType = assetElement.subType
        )
    }

    /**
     * Builds a summary from plain strings, wrapping the headline text in a Headline.
     */
    private fun mapAssetSummary(
        about: String?,
        headline: String,
        byline: String?
    ) = AssetSummary(
        about = about,
        headline = Headline(headline),
        byline = byline
    )
}
