/*
 * Declares an interface with no members, so it can be used only as a type.
 */
package uicomponents.common.permissions

interface PermissionsManager
