/*
 * Lists the platforms a mobile configuration targets: Android and iOS.
 */
package uicomponents.core.network

enum class MobileConfigPlatform {
    ANDROID,
    IOS,
}
