/*
 * Facebook video embed whose shouldEnableJs returns true.
 */
package uicomponents.model.article

class FacebookVideo(url: String) : FacebookElement(url) {
    override fun shouldEnableJs(): Boolean = true
}
