/*
 * Instagram web view element whose embed data starts empty. isEmbedDataBlank is true while the
 * embed html is blank, including whitespace only.
 */
package uicomponents.model.article

data class Instagram(val url: String,
                     var embedData: InstagramEmbed = InstagramEmbed()) : WebViewElement() {

    override val currentUrl: String get() = this.url
    override val viewType: Int get() = 13

    fun isEmbedDataBlank() = embedData.html.isBlank()
}
