package uicomponents.homepage.utils

import uicomponents.model.SectionAsset

// compare and fall back to sectionOrder in case of a clash - used in AFR
class FallbackOrderComparator(private val comparator: Comparator<SectionAsset>) :
    Comparator<SectionAsset> {
    /**
     * The wrapped comparator decides unless it reports a tie, then sectionOrder decides.
     */
    override fun compare(o1: SectionAsset, o2: SectionAsset) =
        comparator.compare(o1, o2).takeIf { it != 0 } ?: o1.sectionOrder.compareTo(o2.sectionOrder)
}
