/*
 * Adds no members to AppUpdateException; only its type tells it apart.
 */
package uicomponents.model

public class ForceUpdateException : AppUpdateException()
