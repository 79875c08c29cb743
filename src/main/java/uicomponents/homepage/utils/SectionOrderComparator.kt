/*
 * Orders section assets by ascending sectionOrder, used in SectionFilter when AFR is off.
 */
package uicomponents.homepage.utils

import uicomponents.model.SectionAsset

// compare based on sectionOrder
class SectionOrderComparator : Comparator<SectionAsset> {
    override fun compare(o1: SectionAsset, o2: SectionAsset) = o1.sectionOrder.compareTo(o2.sectionOrder)
}
