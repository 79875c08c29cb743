/*
 * Declares an internal marker interface that has no members.
 */
package uicomponents.homepage.utils

internal interface UICQueryBuilder
