/*
 * Builder whose buildTrackingSystem creates a SampleTrackingSystem bound to this builder.
 */
package com.sollario.timessdk.sdk.manager.tracking

open class SampleTrackingBuilder : BaseTrackingBuilder() {

    override fun buildTrackingSystem(): ITrackingSystem? {
        return SampleTrackingSystem(this)
    }
}
