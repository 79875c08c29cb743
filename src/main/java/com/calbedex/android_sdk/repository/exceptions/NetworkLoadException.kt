/*
 * Wraps a network load failure; the cause is optional and may be null.
 */
package com.calbedex.android_sdk.repository.exceptions

class NetworkLoadException(throwable: Throwable? = null) :
    Exception("Error loading data from network", throwable)
