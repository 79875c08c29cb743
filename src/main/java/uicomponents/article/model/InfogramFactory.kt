/*
 * Builds an infogram element from the placeholder's "url" value.
 */
package uicomponents.article.model

import uicomponents.model.article.Infogram
import uicomponents.model.article.Placeholder

class InfogramFactory : ElementFactory<Infogram> {
    override fun create(placeholder: Placeholder): Infogram? {
        val url = typedGet<String>(key = "url", typedMap = placeholder.data)

        // Only the url comes from the placeholder, and html is not filled from its data.
        return Infogram(
            url = url,
            html= ""
        )
    }
}
