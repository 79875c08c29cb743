/*
 * Builds a new, empty calculator element for each placeholder and ignores what the placeholder
 * contains.
 */
package uicomponents.article.model

import uicomponents.model.article.DomainCalculatorElement
import uicomponents.model.article.Placeholder

class DomainCalculatorFactory : ElementFactory<DomainCalculatorElement> {
    override fun create(placeholder: Placeholder): DomainCalculatorElement {
        return DomainCalculatorElement()
    }
}
