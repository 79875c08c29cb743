// Stand-in for Firebase Performance Monitoring's trace (firebase-perf cannot be had here): measures the
// time between start and stop and writes it to the log instead of sending it.
package com.google.firebase.perf.metrics

import android.os.SystemClock
import timber.log.Timber

class Trace internal constructor(private val name: String) {
    private var startedAt = -1L

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }

    fun stop() {
        if (startedAt >= 0) {
            Timber.d("Trace %s: %d ms", name, SystemClock.elapsedRealtime() - startedAt)
            startedAt = -1L
        }
    }
}
