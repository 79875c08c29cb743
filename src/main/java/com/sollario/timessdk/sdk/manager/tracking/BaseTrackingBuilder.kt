/*
 * Collects the context, key map and tracking configuration for a tracking system through chained
 * calls that each return the builder itself; context and config must be set before a
 * BaseTrackingSystem is constructed, since it reads both immediately.
 */
package com.sollario.timessdk.sdk.manager.tracking

import android.content.Context
import com.sollario.configlib.model.TrackingSystemConfig

abstract class BaseTrackingBuilder : ITrackingSystemBuilder {

    lateinit var context : Context
    lateinit var keys : HashMap<String, String>
    lateinit var config: TrackingSystemConfig

    override fun withContext(context : Context): ITrackingSystemBuilder {
        this.context = context
        return this
    }

    override fun withKeys(keys : HashMap<String, String>): ITrackingSystemBuilder {
        this.keys = keys
        return this
    }

    override fun withConfig(trackingSystemConfig : TrackingSystemConfig): ITrackingSystemBuilder {
        this.config = trackingSystemConfig
        return this
    }

}
