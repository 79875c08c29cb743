/*
 * Builds a native OmnyPlayer element from the placeholder's "src" value, passing it through
 * unchanged.
 */
package uicomponents.article.model

import uicomponents.model.article.OmnyPlayer
import uicomponents.model.article.Placeholder

class NativeOmnyFactory : ElementFactory<OmnyPlayer> {
    override fun create(placeholder: Placeholder): OmnyPlayer {
        val src: String = placeholder.getValue("src")
        return OmnyPlayer(src)
    }
}
