/*
 * Produces an HTML page that embeds a Facebook post or video through the post plugin iframe, sized
 * by the caller. Subclasses only choose the shouldEnableJs result.
 */
package uicomponents.model.article

import java.net.URLEncoder

/**
 * Loading Facebook posts and videos.
 * @param url Facebook post or video url
 */
abstract class FacebookElement(val url: String) : WebViewElement() {
    /**
     * The url is URL-encoded as UTF-8 before going into the href parameter, so its own ? and &
     * stay inside that parameter. The width and height appear in the query and as iframe
     * attributes, so 500 and 300 give width=500&height=300 and a 500 by 300 frame.
     */
    fun formattedHtml(contentWidth: Int, contentHeight: Int): String {
        return """
            <html>
                <head>
                    <meta name="viewport" content="width=device-width, initial-scale=1.0">
                </head>
                <body style="margin: -4px !important;">
                    <div align="center">
                        <iframe src="https://www.facebook.com/plugins/post.php?href=${URLEncoder.encode(url, "UTF-8")}&width=$contentWidth&height=$contentHeight&show_text=true&appId"
                            width="$contentWidth" height="$contentHeight" scrolling="no" frameborder="0" allowTransparency="true" allow="encrypted-media">
                        </iframe>
                    </div>
                </body>
            </html>
        """.trimIndent()
    }

    /**
     * FacebookPost returns false here; FacebookVideo returns true.
     */
    abstract fun shouldEnableJs(): Boolean
    override val currentUrl: String get() = url
    override val viewType: Int get() = 14
}
