package unnamed;

import java.util.List;

import uicomponents.homepage.utils.LabeledSectionFilter;
import uicomponents.homepage.utils.SectionFilter;

/**
 * A pure pass-through to the default methods of LabeledSectionFilter and SectionFilter, which hold
 * the grouping and filtering rules.
 */
public final class LabeledSectionFilterImpl implements LabeledSectionFilter {
    public LabeledSectionFilterImpl() { super(); }

    @Override
    public List groupAssetsBySection(List assets, List sections) {
        return LabeledSectionFilter.super.groupAssetsBySection(assets, sections);
    }

    @Override
    public List filterAssetsBySections(List assets, List sections) {
        return LabeledSectionFilter.super.filterAssetsBySections(assets, sections);
    }

    @Override
    public List buildAssetList(List assets, List sections, boolean flag) {
        return LabeledSectionFilter.super.buildAssetList(assets, sections, flag);
    }
}
