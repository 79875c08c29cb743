/*
 * Looks up an element factory by its type string; unknown types give null.
 */
package uicomponents.article.model

import uicomponents.model.article.ArticleElement

interface ElementFactoryProvider {
    fun getFactory(elementType: String): ElementFactory<out ArticleElement>? = factoryMap[elementType]
    val factoryMap: Map<String, ElementFactory<out ArticleElement>>
}
