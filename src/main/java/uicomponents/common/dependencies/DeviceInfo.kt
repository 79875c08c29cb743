/*
 * Declares device queries: dp and pixel conversion, tablet and minimum-width checks, a device id
 * and the screen width.
 */
package uicomponents.common.dependencies

interface DeviceInfo {

    fun dpToPx(dp: Int): Int

    fun pxToDp(px: Int): Int

    fun isTablet(): Boolean
    fun isWidthAtLeast(widthInDp : Int): Boolean

    fun getDeviceId(): String

    /**
     * Returns the screen width.
     */
    fun getScreenWidth(): Int
}
