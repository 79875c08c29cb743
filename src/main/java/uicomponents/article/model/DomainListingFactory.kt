/*
 * Builds a listing element from the "listingId" value in a placeholder's data.
 */
package uicomponents.article.model

import uicomponents.model.article.DomainListingElement
import uicomponents.model.article.Placeholder

class DomainListingFactory : ElementFactory<DomainListingElement> {
    override fun create(placeholder: Placeholder): DomainListingElement {
        val listingId = typedGet<String>(key = "listingId", typedMap = placeholder.data)

        // The id read under "listingId" is passed on as the element's listId.
        return DomainListingElement(
            listId = listingId
        )

    }
}
