package com.sollario.timessdk

import com.sollario.timessdk.sdk.SdkManager
import kotlin.jvm.JvmStatic

/**
 * Holds one process-wide SdkManager; getInstance returns null until init has been called, and a
 * later init replaces the earlier one.
 */
class SdkManagerInstance {
    companion object{
        private var sdkInstance: SdkManager? = null

        /**
         * Get the manager instance
         */
        @JvmStatic
        fun getInstance(): SdkManager? {
            return sdkInstance
        }
        /**
         * Set the sdk manager instance
         * @param customInstance add the manager instance to use
         */
        @JvmStatic
        fun init(customInstance: SdkManager) {
            sdkInstance = customInstance
        }
    }
}
