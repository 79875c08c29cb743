/*
 * Result object for adding to the saved list; apart from EmbeddedErrorContainer, it holds one
 * nullable dummy string.
 */
package uicomponents.model.articleactivity

import uicomponents.model.utils.EmbeddedErrorContainer

data class SavedListAsset constructor(
        val dummy: String?
): EmbeddedErrorContainer()
