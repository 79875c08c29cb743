/*
 * Implements SectionItemModelFactory by handing itemModelFrom's section and clickState to the
 * interface default unchanged. FeedModelFactoryModule creates one per
 * provideSectionItemModelFactory call.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

import uicomponents.model.SectionItemModel;
import uicomponents.model.SectionItemModelFactory;
import uicomponents.model.more.IASection;

public final class SectionItemModelFactoryImpl implements SectionItemModelFactory {
    public SectionItemModelFactoryImpl() { super(); }

    @Override
    public SectionItemModel itemModelFrom(IASection section, MutableStateFlow clickState) {
        return SectionItemModelFactory.super.itemModelFrom(section, clickState);
    }
}
