/*
 * Implements SectionFilter with no state and no members beyond the constructor.
 */
package unnamed;

import uicomponents.homepage.utils.SectionFilter;

public final class SectionFilterImpl implements SectionFilter {
    public SectionFilterImpl() {
    }
}
