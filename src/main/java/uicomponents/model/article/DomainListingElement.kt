/*
 * Renders a listing-details widget page for one listing id through DomainElement's page template.
 */
package uicomponents.model.article

class DomainListingElement(private val listId: String) : DomainElement() {
    fun formattedHtml(): String {
        // One string is both the div id and the targetId, so for listId 42 both are dg-listing-42.
        val type = "dg-listing-$listId"
        return generateDomainScript(type, """
            injectScript('$type', {
                type: 'listing-details',
                options: { listingId: '$listId', targetId: '$type', targetSource: 'app' }
            });
        """.trimIndent())
    }

    override val viewType: Int get() = 26
}
