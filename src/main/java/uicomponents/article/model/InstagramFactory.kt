/*
 * Builds an Instagram embed element carrying only the "url" value from the placeholder's data.
 */
package uicomponents.article.model

import uicomponents.model.article.Instagram
import uicomponents.model.article.Placeholder

class InstagramFactory : ElementFactory<Instagram> {
    override fun create(placeholder: Placeholder): Instagram {
        val url = typedGet<String>(key = "url", typedMap = placeholder.data)

        return Instagram(
                url = url)
    }
}
