package com.sollario.psreadersdkcontainer.ui.fragment.tab

import com.sollario.configlib.model.ConfigModel
import com.sollario.utilities.Listeners

// Loads the remote config once config resource caching has finished, whether it succeeded or not.
class CacheCompleteListener(
    private val fragment: SollaRioEditionFragment,
    private val listener: (ConfigModel?) -> Unit
) : Listeners.CompleteFailedListener {
    override fun complete() {
        fragment.loadRemoteConfig(listener)
    }

    /**
     * A failed cache still loads the remote config, so the listener is invoked either way.
     */
    override fun failed() {
        fragment.loadRemoteConfig(listener)
    }

}
