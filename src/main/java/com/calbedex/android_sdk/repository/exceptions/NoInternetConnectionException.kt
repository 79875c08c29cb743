/*
 * Wraps the cause of a failure reported as no internet connection; the cause is required.
 */
package com.calbedex.android_sdk.repository.exceptions

class NoInternetConnectionException(throwable: Throwable) :
    Exception("Error: No internet connection!", throwable)
