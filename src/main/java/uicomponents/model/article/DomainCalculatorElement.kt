/*
 * Article element whose HTML injects the calculators widget, using one id for
 * generateDomainScript, the injectScript name and targetId.
 */
package uicomponents.model.article

class DomainCalculatorElement : DomainElement() {

    override val viewType: Int get() = 27

    fun formattedHtml() = generateDomainScript("dg-calculators", """
            injectScript('${"dg-calculators"}', {
                type: 'calculators',
                options: { hasLogo: true, targetId: 'dg-calculators', targetSource: 'app' }
            });
        """.trimIndent())
}
