/*
 * Result object for removing from the saved list; apart from EmbeddedErrorContainer, it holds one
 * nullable dummy string.
 */
package uicomponents.model.articleactivity

import uicomponents.model.utils.EmbeddedErrorContainer

data class SavedListRemoveAsset(val dummy: String?) : EmbeddedErrorContainer()
