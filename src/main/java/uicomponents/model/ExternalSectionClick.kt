/*
 * Section click that adds a link, handing title and position to SectionClick.
 */
package uicomponents.model

class ExternalSectionClick(val link: String, title: String, position: Int) :
    SectionClick(title = title, position = position)
