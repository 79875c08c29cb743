/*
 * Holds Instagram embed markup read by Gson and wraps it in a complete HTML page for display.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class InstagramEmbed(
    @SerializedName("html")
    val html: String = "",
) {
    /**
     * Builds a page that loads Instagram's embed script and puts html into the body as-is.
     */
    fun formattedHtml(): String = """
            <html>
                <head>
                    <meta name="viewport" content="width=device-width, initial-scale=1.0">
                    <script async defer src="https://platform.instagram.com/en_US/embeds.js"></script>
                </head>
                <body style="margin: -4px !important;">$html</body>
            </html>
        """.trimIndent()
}
