/*
 * SectionClick subtype adding a path string; title and position go straight to the superclass
 * constructor.
 */
package uicomponents.model

class InternalSectionClick(val path: String, title: String, position: Int) :
    SectionClick(title, position)
