/*
 * Declares the URLHandlerDelegate interface, which has no members, so any class can implement it.
 */
package uicomponents.common.ui

interface URLHandlerDelegate {

}
