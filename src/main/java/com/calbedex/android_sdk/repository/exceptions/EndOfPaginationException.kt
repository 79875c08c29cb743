/*
 * Exception with a fixed message signalling that no further pages remain.
 */
package com.calbedex.android_sdk.repository.exceptions

class EndOfPaginationException : Exception("End of pagination reached")
