/*
 * Reports whether the device can reach the internet right now by reading the active network's
 * capabilities from ConnectivityManager on every call.
 */
package com.calbevel.ink.metro.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import uicomponents.core.network.NetworkMonitor

/**
 * Connectivity from the system: connected while the active network offers internet access.
 */
class AndroidNetworkMonitor @Inject constructor(
    @ApplicationContext private val context: Context
) : NetworkMonitor {

    override fun isConnected(): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        // With no active network there are no capabilities, so offline reports false.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
