/*
 * Reports the device's active connection as a transport type and whether it has internet, asking
 * the connectivity service afresh on every access.
 */
package au.com.obvelix.pubapps.core.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The device's current connection, read from the connectivity service.
 */
internal class NetworkImpl(context: Context) : Network {
    private val connectivity = context.applicationContext.getSystemService(ConnectivityManager::class.java)

    /**
     * Re-read on each get, so both answers follow the network active at call time; null when the
     * service or its capabilities are missing.
     */
    private val capabilities: NetworkCapabilities?
        get() = connectivity?.run { getNetworkCapabilities(activeNetwork) }

    override val type: Network.NetworkType
        get() = capabilities.let {
            when {
                it == null -> Network.NetworkType.UNKNOWN
                // Wi-Fi is tested first, so a network with both Wi-Fi and cellular transports
                // reports WIFI.
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> Network.NetworkType.WIFI
                it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> Network.NetworkType.CELLULAR
                else -> Network.NetworkType.UNKNOWN
            }
        }

    override fun isConnected(): Boolean =
        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
