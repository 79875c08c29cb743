/*
 * Declares ImageLoader, an interface that has no members to implement.
 */
package uicomponents.common.utils

interface ImageLoader {

}
