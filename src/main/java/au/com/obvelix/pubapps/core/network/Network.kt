/*
 * Declares a connectivity abstraction whose instances come from create, plus URL helpers that add
 * or remove a trailing slash.
 */
package au.com.obvelix.pubapps.core.network

import android.content.Context

interface Network {

    val type: NetworkType
    fun isConnected(): Boolean

    enum class NetworkType {
        CELLULAR,
        WIFI,
        UNKNOWN
    }

    companion object {

        fun create(context: Context): Network = au.com.obvelix.pubapps.core.network.NetworkImpl(context)

        fun String.ensureTrailingSlash(): String {
            return if (this.endsWith("/")) this else "$this/"
        }

        /**
         * Only one slash is removed, so "a//" becomes "a/".
         */
        fun networkUrlFor(url: String): String = url.trimTrailingSlash()

        fun String.trimTrailingSlash(): String {
            return this.removeSuffix("/")
        }
    }
}
