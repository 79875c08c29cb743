/*
 * Exception with a fixed message for a flow that completed without emitting.
 */
package com.calbedex.android_sdk.repository.exceptions

class EmptyFlowResultException : Exception("Flow finished without emitting any value")
