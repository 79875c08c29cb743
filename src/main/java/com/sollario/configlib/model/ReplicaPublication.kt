package com.sollario.configlib.model

import java.io.Serializable

/** A replica publication of the portal settings. */
data class ReplicaPublication(
    var customisations: Customisations? = null,
    var guid: String? = null,
    var name: String? = null
) : Serializable
