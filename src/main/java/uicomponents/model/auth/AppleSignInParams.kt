/*
 * Three URL strings bundled together as the parameters for Apple sign-in.
 */
package uicomponents.model.auth

data class AppleSignInParams(
    val url: String,
    val tokenUrl: String,
    val homePageUrl: String
)
