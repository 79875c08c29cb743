package unnamed

/**
 * The section headers that a content unit group can name (ContentUnitGroup.sectionHeaderName).
 */
enum class SectionHeaderType(private val headerName: String) {
    SECTION_HEADER_DEFAULT("SectionHeaderDefault"),
    SECTION_HEADER_STRONG("SectionHeaderStrong"),
    SECTION_HEADER_TAKEOVER("SectionHeaderTakeover");

    fun label(): String = headerName
}
