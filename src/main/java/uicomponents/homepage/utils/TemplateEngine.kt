/*
 * Declares what a rendering engine supplies: it turns content units and layout mappings into
 * section output and a layout map. It also renders content groups, boards, content insertions and
 * custom components into content unit items, where a null result is allowed.
 */
package uicomponents.homepage.utils

import uicomponents.model.BoardItem
import uicomponents.model.ContentInsertionItem
import uicomponents.model.ContentUnit
import uicomponents.model.ContentUnitGroup
import uicomponents.model.LayoutMapping
import uicomponents.model.MobileAppCustomComponentIframe
import uicomponents.model.SectionAsset
import unnamed.ContentUnitItem

interface TemplateEngine {
    fun isEnabled(): Boolean
    fun createSection(
        contentUnits: List<ContentUnit>,
        layoutMappings: List<LayoutMapping>,
        sectionAsset: SectionAsset
    ): Pair<String, Any?>

    fun getLayoutMap(): Map<Any, Any?>

    fun renderContentGroup(
        contentUnitGroups: List<ContentUnitGroup>,
        key: String,
        heading: String
    ): ContentUnitItem?

    fun renderBoard(boardItem: BoardItem): Array<ContentUnitItem>?

    fun renderContentInsertion(contentInsertionItem: ContentInsertionItem): Array<ContentUnitItem>?

    fun renderCustomComponent(customComponentItem: MobileAppCustomComponentIframe): Array<ContentUnitItem>?

    fun getFallbackHandler(): ((String?) -> String?)? {
        // By default there is no fallback handler, and implementations may override this to supply
        // one.
        return null
    }
}
