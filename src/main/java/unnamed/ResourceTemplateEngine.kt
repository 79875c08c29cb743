/*
 * Turns homepage section and board data into layout keys and tile descriptions, choosing sizes and
 * dividers by the medium breakpoint boolean resource. createSection takes a layout key from the
 * injected key resolver, else the matching content unit, else the layout mappings. It then looks
 * that key up, paired with the breakpoint flag, in a map built once from StorySetConfigs. Each
 * render method turns one kind of board, custom component, content group or insertion into
 * ContentUnitItem tiles, and returns null for input it does not recognise. The breakpoint is read
 * from resources on every call.
 */
package unnamed

import android.content.res.Resources
import uicomponents.homepage.utils.TemplateEngine
import uicomponents.model.BoardItem
import uicomponents.model.ContentInsertionItem
import uicomponents.model.ContentUnit
import uicomponents.model.ContentUnitGroup
import uicomponents.model.DividerType
import uicomponents.model.LayoutMapping
import uicomponents.model.MobileAppCustomComponentIframe
import uicomponents.model.SectionAsset

class ResourceTemplateEngine(
    private val resources: Resources,
    private val keyResolver: ((String?) -> String?)? = null,
    private val fallbackResolver: ((String?) -> String?)? = null,
) : TemplateEngine {

    /**
     * createSection looks entries up by Pair(layout key, medium breakpoint flag), so any pair
     * absent from these configs gives a null layout value.
     */
    @Suppress("UNCHECKED_CAST")
    private val cache: Map<Any, Any> = StorySetConfigs.buildStorySetConfigs() as Map<Any, Any>

    override fun getLayoutMap(): Map<Any, Any?> {
        return cache
    }

    override fun getFallbackHandler(): ((String?) -> String?)? {
        return fallbackResolver
    }

    override fun createSection(
        contentUnits: List<ContentUnit>,
        layoutMappings: List<LayoutMapping>,
        sectionAsset: SectionAsset,
    ): Pair<String, Any?> {

        val id = sectionAsset.config?.displayConfiguration?.layout?.name

        // True only for a top-stories section whose first asset is a live article that is
        // currently live; such a section counts as one item when a mapped layout name is filled
        // in.
        val isLiveStoryTemp = sectionAsset
            .takeIf { it.contentUnitGroupName == "top-stories" }
            ?.assets?.firstOrNull()?.let {
                (it.assetType == "liveArticle") && (it.asset?.live == true)
            } ?: false

        // A resolver-provided layout takes precedence over the content unit's own layout
        val layoutKey = keyResolver?.invoke(sectionAsset.key) ?: run {
            val matchingContentUnit =
                contentUnits.find { it.key == sectionAsset.key }
            val itemCount = when {
                isLiveStoryTemp -> 1
                else -> sectionAsset.assets.count()
            }

            // Example: with no content unit layout, a mapped name "X#" and three assets become
            // "X3".
            matchingContentUnit?.layout?.name ?: findMappedName(id, layoutMappings, itemCount)
        }

        // An unresolved key becomes an empty string in the first component, but the lookup still
        // uses the null key, so the layout is null unless the map holds such an entry.
        val layout = Pair(
            layoutKey ?: "",
            getLayoutMap()[
                Pair(
                    layoutKey,
                    resources.getBoolean(BoolRes.medium_breakpoint)
                )
            ]
        )

        return layout
    }

    /**
     * Uses the first mapping whose from contains the id; the key resolver may replace the target
     * name, and every # in the result becomes the item count i. Returns null if the id or the
     * mappings are null, or if nothing matches.
     */
    private fun findMappedName(
        id: String?,
        mappings: List<LayoutMapping>?,
        i: Int
    ): String? {
        id ?: return null
        if (mappings == null) return null

        val result = mappings.find { it.from.contains(id) }?.let {
            return@let (keyResolver?.invoke(id) ?: it.to.name).replace("#", "$i")
        }
        return result
    }

    override fun renderBoard(boardItem: BoardItem): Array<ContentUnitItem>? {

        // Only quick-navigation boards with one to three elements are handled; any other board,
        // including one with more elements, returns null.
        if (boardItem.layout == "StorySetQuickNavigation" && boardItem.elements.isNotEmpty() && boardItem.elements.count() <= 3) {

            val size = boardItem.elements.count().coerceIn(1..3)

            var width = 1f

            val isMediumBreakpoint = resources.getBoolean(BoolRes.medium_breakpoint)
            // On the medium breakpoint the tiles share one row, for example two tiles get width
            // 0.5 each; otherwise each tile keeps full width.
            if (isMediumBreakpoint && size != 1) {
                width = when (size) {
                    2 -> 0.5f
                    3 -> 0.33333334f
                    else -> 1f
                }
            }

            return Array(size) {
                // Stacked tiles get a divider between them but none after the last, so three tiles
                // give HORIZONTAL_RELATED, HORIZONTAL_RELATED, NONE; side-by-side tiles get no
                // divider.
                ContentUnitItem(
                    StoryTileType.QUICK_NAVIGATION,
                    width = width,
                    divider = if (isMediumBreakpoint) {
                        DividerType.NONE
                    } else {
                        if (it == size - 1) DividerType.NONE else DividerType.HORIZONTAL_RELATED
                    }
                )
            }
        }

        return null
    }

    override fun renderCustomComponent(customComponentItem: MobileAppCustomComponentIframe): Array<ContentUnitItem>? {
        // Each recognised iframe key maps to one full-width tile with no divider; other keys
        // return null.
        return when (customComponentItem.iframeKey) {
            "olympicsMedalsPreview" -> arrayOf(
                ContentUnitItem(
                    type = StoryTileType.MEDAL_TALLY,
                    width = 1f,
                    divider = DividerType.NONE,
                )
            )

            "election" -> arrayOf(
                ContentUnitItem(
                    type = StoryTileType.ELECTION_WIDGET,
                    width = 1f,
                    divider = DividerType.NONE,
                )
            )


            else -> null
        }
    }

    override fun renderContentGroup(
        contentUnitGroups: List<ContentUnitGroup>,
        key: String,
        heading: String
    ): ContentUnitItem? {
        // Takes the first group holding a unit with this key; if there is no such group or it has
        // no header name, the result is null.
        val item = contentUnitGroups.find { item -> item.contentUnits.any { it.key == key } }

        return item?.sectionHeaderName?.let { headerName ->
            val (storyType, divider) = when {
                // A takeover header needs a non-empty heading, and a default header with an empty
                // heading drops the bottom divider; unmatched header names give null.
                headerName == SectionHeaderType.SECTION_HEADER_STRONG.label() ->
                    StoryTileType.SECTION_HEADER_STRONG to DividerType.HEADER_STRONG

                headerName == SectionHeaderType.SECTION_HEADER_DEFAULT.label() -> {
                    val d = if (heading.isEmpty()) DividerType.HEADER_DEFAULT_NO_BOTTOM else DividerType.HEADER_DEFAULT
                    StoryTileType.SECTION_HEADER_DEFAULT to d
                }

                headerName == SectionHeaderType.SECTION_HEADER_TAKEOVER.label() && heading.isNotEmpty() ->
                    StoryTileType.SECTION_HEADER_TAKEOVER to DividerType.HEADER_DEFAULT_NO_BOTTOM

                else -> null
            } ?: return@let null

            ContentUnitItem(storyType, width = 1f, divider = divider)
        }
    }


    override fun renderContentInsertion(contentInsertionItem: ContentInsertionItem): Array<ContentUnitItem>? {
        // Each known insertion name yields one full-width tile with a strong header divider;
        // unknown names return null.
        return when (contentInsertionItem.name) {
            "StorySetCalbedexMe" -> {
                arrayOf(
                    ContentUnitItem(StoryTileType.CALBEDEX_ME, width = 1f, divider = DividerType.HEADER_STRONG)
                )
            }

            "TodaysPaperLaunchPad" -> {
                arrayOf(
                    ContentUnitItem(StoryTileType.TODAYS_PAPER, width = 1f, divider = DividerType.HEADER_STRONG)
                )
            }
            "StorySet4SponsoredContent" -> {
                arrayOf(
                    ContentUnitItem(StoryTileType.CUSTOM_NATIVE_ADS, width = 1f, divider = DividerType.HEADER_STRONG)
                )
            }
            else -> null
        }
    }

    /**
     * Returns the medium breakpoint flag itself, so the engine counts as enabled only on that
     * breakpoint.
     */
    override fun isEnabled(): Boolean {
        return resources.getBoolean(BoolRes.medium_breakpoint)
    }
}
