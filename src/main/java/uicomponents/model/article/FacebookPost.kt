/*
 * Facebook post embed whose shouldEnableJs returns false.
 */
package uicomponents.model.article

class FacebookPost(url: String) : FacebookElement(url) {
    override fun shouldEnableJs(): Boolean = false
}
