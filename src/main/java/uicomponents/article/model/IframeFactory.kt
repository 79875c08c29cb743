/*
 * Builds an iframe element whose only input is the "url" value in the placeholder's data.
 */
package uicomponents.article.model

import uicomponents.model.article.Iframe
import uicomponents.model.article.Placeholder

class IframeFactory : ElementFactory<Iframe> {
    override fun create(placeholder: Placeholder): Iframe {
        val url = typedGet<String>(key = "url", typedMap = placeholder.data)

        return Iframe(
            url = url
        )
    }
}
