/*
 * Turns an article body's HTML into a flat list of article elements. tokenize first prunes empty
 * list items and empty lists, then parses the body fragment with Jsoup. It visits only the body's
 * direct child elements whose tag is h2 to h6, p, ol, ul, hr or x-placeholder, mapping each to a
 * text, list, horizontal line or placeholder element in document order. Placeholders are matched
 * by id in the given map and built by the factory for their type. A CallOut placeholder is not
 * added whole; its title and body are re-parsed and spliced in as separate call-out text and list
 * elements.
 */
package uicomponents.article.model

import javax.inject.Inject
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.CallOut
import uicomponents.model.article.CallOutListElement
import uicomponents.model.article.CallOutTextElement
import uicomponents.model.article.HorizontalLine
import uicomponents.model.article.ListElement
import uicomponents.model.article.Placeholder
import uicomponents.model.article.TextElement
import org.jsoup.Jsoup

class ArticleBodyTokenizer @Inject constructor(
        private val elementFactoryProvider: ElementFactoryProvider
) : BodyTokenizer {

    /**
     * A tag from this set becomes a text element, unless it has neither text nor child elements,
     * in which case it is skipped.
     */
    private val blockLevelTags = setOf("h2", "h3", "h4", "h5", "h6", "p")
    private val listTags = setOf("ol", "ul")
    /**
     * Only children carrying one of these tags are visited; any other top-level tag, and text
     * sitting directly in the body, produces nothing.
     */
    private val rootLevelTags = listOf(blockLevelTags, listTags, setOf("hr", "x-placeholder")).flatten()

    /**
     * Returns immediate child elements only, in document order, so nested tags are handled by the
     * element built from their parent.
     */
    private fun getDirectDescendants(parent: Element): List<Element> {
        return parent.children().filter { it.tagName() in rootLevelTags }
    }

    /**
     * Returns null when the node's id has no entry in the map or when no factory exists for that
     * entry's type; otherwise returns whatever the factory builds, which may also be null.
     */
    private fun getPlaceholderFromType(node: Node, placeholderMap: Map<String, Placeholder>): ArticleElement? {
        val key = node.attr("id")
        if (placeholderMap[key] == null) return null
        val type = placeholderMap[key]!!.type
        return elementFactoryProvider.getFactory(type)?.create(placeholderMap[key]!!)
    }

    /**
     * Prepends the title as an h3 ending in "---", re-parses the call-out, and appends its blocks
     * and list items to tokens in order. Every text element carries the title plus "---", and
     * every h3 is flagged true, including the one built from the title. Example: title "Tip" and
     * body "<p>a</p><ul><li>x</li><li>y</li></ul>" give the h3, the p, then two list items, with
     * only the second one flagged.
     */
    private fun setCallOutPlaceholder(callOut: CallOut, tokens: MutableList<ArticleElement>){
        val callOutText = "<h3>" + callOut.title + "---</h3>" +  callOut.body
        val title = callOut.title
        val parseCallOutBody = Jsoup.parseBodyFragment(callOutText)
        val body = parseCallOutBody.body()
        val elements = getDirectDescendants(body)
        elements.forEach {
            val tag = it.tagName()
            when {
                tag in blockLevelTags -> {
                    if (it.text().isEmpty() && it.children().isEmpty()) return@forEach
                    if (it.tagName() == "h3"){
                        tokens.add(CallOutTextElement(it, "$title---", true))
                    } else {
                        tokens.add(CallOutTextElement(it, "$title---"))
                    }
                }
                tag in listTags -> {
                    // select("li") also matches items in nested lists, so those items are emitted
                    // as further items of this list, with running indices.
                    val itemsSize = it.select("li")
                    var i = 0
                    // The list type (ol or ul) and a zero-based index are written as attributes
                    // onto the li node, so they travel with the element handed to
                    // CallOutListElement.
                    itemsSize.forEach { item ->
                        item.attr("listOrderType", it.tagName())
                        // i is incremented after the index is taken, so once the last item is
                        // reached i equals the item count. With three items, the indices are 0, 1
                        // and 2, and only the third item is built with true.
                        val elementSiblingIndex = i++
                        item.attr("elementSiblingIndex", elementSiblingIndex.toString())
                        if (i == itemsSize.size) {
                            tokens.add(CallOutListElement(item, true))
                        } else {
                            tokens.add(CallOutListElement(item))
                        }

                    }
                }
                tag == "br" -> {
                    tokens.add(CallOutTextElement(it, "$title---"))
                }
            }
        }
    }


    /**
     * Parses the HTML as a body fragment and returns the document with empty items removed, then
     * empty lists removed. An li counts as empty only when its inner HTML trims to nothing, so an
     * item holding an empty tag such as <b></b> stays.
     */
    fun removeEmptyListAndListItemsFromHtml(html: String): Document {
        val document = Jsoup.parseBodyFragment(html)

        // Select all <ul> and <ol> elements
        val listElements = document.select("ul") + document.select("ol")

        listElements.forEach { listElement ->
            // Select all <li> elements within the list
            val listItemElements = listElement.select("li")

            listItemElements.forEach { listItemElement ->
                val html = listItemElement.html().trim()

                // If the html is completely empty, remove it
                if (html.isEmpty()) {
                    listItemElement.remove()
                }
            }
        }

        // Runs after every item has been pruned, so a list emptied by the first pass, such as
        // <ul><li> </li></ul>, is removed here. Only child elements count, so text directly inside
        // a list does not keep it.
        listElements.forEach { listElement ->
            // Check if the list element contains any content
            if (listElement.children().isEmpty()) {
                listElement.remove() // Remove empty lists
            }
        }
        return document
    }


    /**
     * Only h2 builds a text element flagged true. When bodyPlaceholderMap is null, every
     * x-placeholder tag is skipped.
     */
    override fun tokenize(body: String, bodyPlaceholderMap: Map<String, Placeholder>?): List<ArticleElement> {
        val listUpdated = removeEmptyListAndListItemsFromHtml(body)
        val parsedBody = listUpdated.body()
        val elements = getDirectDescendants(parsedBody)
        val tokens = mutableListOf<ArticleElement>()
        elements.forEach {
            val tag = it.tagName()
            when {
                tag in blockLevelTags -> {
                    // <p></p> and <p> </p> produce nothing, because Jsoup's text() is
                    // whitespace-normalised; <p><img></p> is kept because it has a child element.
                    if (it.text().isEmpty() && it.children().isEmpty()) return@forEach
                    if (it.tagName() == "h2"){
                        tokens.add(TextElement(it, true))
                    } else {
                        tokens.add(TextElement(it))
                    }
                }
                // The whole list becomes one element here, whereas inside a call-out each item
                // becomes its own element.
                tag in listTags -> tokens.add(ListElement(it))
                tag == "br" -> tokens.add(TextElement(it))
                tag == "hr" -> tokens.add(HorizontalLine())
                tag == "x-placeholder" && bodyPlaceholderMap != null -> {
                    val placeholder = getPlaceholderFromType(it, bodyPlaceholderMap)
                    if (placeholder != null) {
                        // The CallOut itself never enters tokens; its content is spliced in at
                        // this position instead.
                        if(placeholder is CallOut){
                            setCallOutPlaceholder(placeholder, tokens)
                        } else {
                            tokens.add(placeholder)
                        }
                    }
                }
            }
        }
        return tokens
    }



}
