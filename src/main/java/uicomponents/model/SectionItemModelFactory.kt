package uicomponents.model

import uicomponents.model.more.IASection
import io.reactivex.subjects.PublishSubject

interface SectionItemModelFactory {
    /**
     * Without a click subject the item model gets null in its place.
     */
    fun itemModelFrom(section: IASection): SectionItemModel {
        return SectionItemModel(section, null)
    }

    fun itemModelFrom(section: IASection, clickSubject: ClickSubject): SectionItemModel {
        return SectionItemModel(section, clickSubject)
    }
}
