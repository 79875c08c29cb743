/*
 * Interface with one method returning a Custom Tabs package name, or null.
 */
package uicomponents.common.utils

interface CustomTabsPackageHelper {
    fun getCustomTabsPackageName(): String?
}
