package uicomponents.homepage.utils

import uicomponents.model.BoardItem
import uicomponents.model.ContentInsertionItem
import uicomponents.model.MobileAppCustomComponentIframe
import uicomponents.model.SectionAsset
import unnamed.ContentUnitItem

/**
 * Draws section and content items from content units and layout mappings.
 */
interface TemplateEngine {
    fun isEnabled(): Boolean
    fun createSection(
        contentUnits: List<*>,
        layoutMappings: List<*>,
        sectionAsset: SectionAsset
    ): Pair<*, *>

    fun getLayoutMap(): Map<*, *>

    fun renderContentGroup(
        contentUnitGroups: List<*>,
        key: String,
        heading: String
    ): ContentUnitItem?

    fun renderBoard(boardItem: BoardItem): Array<ContentUnitItem?>

    fun renderContentInsertion(contentInsertionItem: ContentInsertionItem): Array<ContentUnitItem>

    fun renderCustomComponent(customComponentItem: MobileAppCustomComponentIframe): Array<ContentUnitItem>

    /**
     * Defaults to null, meaning no fallback handler; override to handle the String? input.
     */
    fun getFallbackHandler(): ((String?) -> HtmlStringResult)? {
        return null
    }
}
