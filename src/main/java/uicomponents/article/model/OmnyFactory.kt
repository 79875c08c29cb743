/*
 * Wraps the placeholder's "src" value in an Iframe element, unlike the native OmnyPlayer route.
 */
package uicomponents.article.model

import uicomponents.model.article.Iframe
import uicomponents.model.article.Placeholder

class OmnyFactory : ElementFactory<Iframe> {
    override fun create(placeholder: Placeholder): Iframe {
        val src: String = placeholder.getValue("src")
        return Iframe(src)
    }
}
