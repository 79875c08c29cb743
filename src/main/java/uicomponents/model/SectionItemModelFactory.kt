/*
 * Builds a SectionItemModel from an IASection. The one-argument default passes null for the click
 * state, and the other passes the given MutableStateFlow through.
 */
package uicomponents.model

import uicomponents.model.more.IASection
import kotlinx.coroutines.flow.MutableStateFlow

interface SectionItemModelFactory {
    fun itemModelFrom(section: IASection): SectionItemModel {
        return SectionItemModel(section, null)
    }

    fun itemModelFrom(section: IASection, clickState: MutableStateFlow<SectionClick?>): SectionItemModel {
        return SectionItemModel(section, clickState)
    }
}
