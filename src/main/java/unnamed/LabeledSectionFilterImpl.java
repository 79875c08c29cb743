/*
 * Implements LabeledSectionFilter by forwarding groupAssetsBySection, filterAssetsBySections and
 * buildAssetList to the interface defaults with unchanged arguments, and it keeps no state.
 * FeedModelFactoryModule creates a new one per provideLabeledSectionFilter call.
 */
package unnamed;

import java.util.List;

import uicomponents.homepage.utils.LabeledSectionFilter;
import uicomponents.homepage.utils.SectionFilter;

public final class LabeledSectionFilterImpl implements LabeledSectionFilter {
    public LabeledSectionFilterImpl() { super(); }

    @Override
    public List groupAssetsBySection(List sections, List allAssets) {
        return LabeledSectionFilter.super.groupAssetsBySection(sections, allAssets);
    }

    @Override
    public List filterAssetsBySections(List sections, List allAssets) {
        return LabeledSectionFilter.super.filterAssetsBySections(sections, allAssets);
    }

    @Override
    public List buildAssetList(List contentUnits, List allAssets, boolean adActive) {
        return LabeledSectionFilter.super.buildAssetList(contentUnits, allAssets, adActive);
    }
}
