/*
 * Lists the mobile platforms an app can run on: Android and iOS.
 */
package uicomponents.core.network

enum class MobileAppPlatform {
    ANDROID,
    IOS,
}
