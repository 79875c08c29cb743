/*
 * Fluent builder contract for tracking systems: each with-method returns the builder so calls can
 * chain, and buildTrackingSystem returns the system or null.
 */
package com.sollario.timessdk.sdk.manager.tracking

import android.content.Context
import com.sollario.configlib.model.TrackingSystemConfig
import java.util.HashMap

interface ITrackingSystemBuilder {

    fun withConfig(trackingSystemConfig: TrackingSystemConfig): ITrackingSystemBuilder
    fun withContext(context: Context): ITrackingSystemBuilder
    fun withKeys(keys: HashMap<String, String>): ITrackingSystemBuilder

    fun buildTrackingSystem(): ITrackingSystem?
}
