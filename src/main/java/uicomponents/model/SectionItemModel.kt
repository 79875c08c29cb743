/*
 * Turns taps on an IASection into SectionClick values published to an optional state flow.
 */
package uicomponents.model

import kotlinx.coroutines.flow.MutableStateFlow

import uicomponents.model.more.IASection

data class SectionItemModel(val section: IASection, private val clickState: MutableStateFlow<SectionClick?>?) {
  fun handleItemClick(position: Int) {
    // A null clickState drops the tap; external sections send their link, or an empty string if it
    // is absent, and others send their path.
    clickState?.value = if (isExternal()) {
      ExternalSectionClick(section.query.link ?: "", section.name, position)
    } else {
      InternalSectionClick(section.path, section.name, position)
    }
  }

  fun isExternal() = section.query.type == "ExternalContentQuery"
}
