/*
 * Builds a complete HTML page for a web view. The page loads a third-party widget script and runs
 * caller-supplied JavaScript once the DOM is ready. That script targets a div whose id the caller
 * supplies.
 */
package uicomponents.model.article

/**
 * generateDomainScript puts content inside a DOMContentLoaded handler. The page's
 * injectScript(targetId, config) returns early unless an element with targetId exists, so the type
 * passed here must equal the targetId the content uses. When window.dg is unset, initDomainWidgets
 * inserts the loader script tag only if no element with its id exists. It also defines a dg stub
 * that queues calls until the loaded script takes over.
 */
abstract class DomainElement : WebViewElement() {
    /**
     * @param type Equivalent to targetId in [DomainListingElement]. It is used as the container Id for the HTML,
     */
    protected fun generateDomainScript(type: String, content: String): String =
        """
        <html>
            <head>
                <meta charset="UTF-8">
                <meta name="viewport" content="width=device-width, initial-scale=1.0">
                <title>Domain Widget</title>
                <script>
                    function injectScript(targetId, config) {
                        const e = document.getElementById(targetId);
                        if(!e) return
                        if (!window.dg) {
                            initDomainWidgets()
                        }
                        window.dg(config.type, config.options);
                    }
                    function initDomainWidgets() {
                        (function(i,s,o,g,r,a,m){if(!s.getElementById('domainGroupWidget')){a=s.createElement(o),
                            m=s.getElementsByTagName(o)[0];a.id='domainGroupWidget';a.async=1;a.src=g;m.parentNode.insertBefore(a,m)}
                            i['DomainGroupWidget']=r;i[r]=i[r]||function(){
                            (i[r].q=i[r].q||[]).push(arguments)},i[r].l=1*new Date();
                        })(window,document,'script','https://s.domainstatic.com.au/content/fe-widgets/1.15.11/domain-fc797cb9127cc5b3e811.js','dg')
                    }
                    document.addEventListener('DOMContentLoaded', function () {
                       $content
                    });
                </script>
            </head>
            <body>
                <div id="$type"></div>
            </body>
            </html>
    """.trimIndent()

    /**
     * The page is generated from a string, not loaded from an address, so the current URL is
     * always empty.
     */
    override val currentUrl: String get() = ""
}
