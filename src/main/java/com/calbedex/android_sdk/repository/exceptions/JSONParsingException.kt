/*
 * Wraps a JSON parsing failure; msg follows a newline, and a null msg prints as "null".
 */
package com.calbedex.android_sdk.repository.exceptions

class JSONParsingException(throwable: Throwable, msg: String? = null) :
    Exception("Error in parsing JSON\n$msg", throwable)
