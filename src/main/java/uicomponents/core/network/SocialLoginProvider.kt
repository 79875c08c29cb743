/*
 * Enumerates the two social login providers, GOOGLE and APPLE.
 */
package uicomponents.core.network

enum class SocialLoginProvider {
    GOOGLE, APPLE
}
