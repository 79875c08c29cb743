/*
 * Exception type that subclasses AppUpdateException and adds no members of its own.
 */
package uicomponents.model

class OptionalUpdateException : AppUpdateException()
