/*
 * A named list type of TrackingSystemConfig entries; size and removeAt only delegate to ArrayList.
 */
package com.sollario.configlib.model

import java.util.ArrayList

class TrackingSystemConfigs : ArrayList<TrackingSystemConfig>() {
    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): TrackingSystemConfig {
        return super.removeAt(index)
    }
}
