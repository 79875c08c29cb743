/*
 * Exception used as the error when no cached value exists for a key.
 */
package uicomponents.core.repository.dataprovider

class NoCachedDataFound : Exception()
