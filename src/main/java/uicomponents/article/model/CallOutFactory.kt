/*
 * Builds a call-out element from the title and text held in a placeholder's data.
 */
package uicomponents.article.model

import uicomponents.model.article.CallOut
import uicomponents.model.article.Placeholder

class CallOutFactory : ElementFactory<CallOut> {
    override fun create(placeholder: Placeholder): CallOut {
        val title = typedGet<String>(key = "title", typedMap = placeholder.data)
        // The text is read from the "body" key and passed on as the call-out's body.
        val subtitle = typedGet<String>(key = "body", typedMap = placeholder.data)

        return CallOut(
                title = title,
                body = subtitle
        )

    }
}
