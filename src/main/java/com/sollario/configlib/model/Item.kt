package com.sollario.configlib.model

import java.io.Serializable

/** A publication listed in an archive: its application, guid, lock state and published JSON domain. */
data class Item(
    var applicationGUID: String? = null,
    var defaultlockstate: Boolean = false,
    var guid: String? = null,
    var isLocked: Boolean = false,
    var islocked: Boolean = false,
    var name: String? = null,
    var type: String? = null,
    var publishedJsonDomain: String? = null
) : Serializable
