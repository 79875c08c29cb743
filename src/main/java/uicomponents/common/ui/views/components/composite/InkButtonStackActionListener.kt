/*
 * Declares InkButtonStackActionListener, an interface with no members to implement.
 */
package uicomponents.common.ui.views.components.composite

interface InkButtonStackActionListener {

}
