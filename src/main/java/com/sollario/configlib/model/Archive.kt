package com.sollario.configlib.model

import java.io.Serializable

/** An archive tab of the app config: how many editions it shows and the publications it lists. */
data class Archive(
    var archiveLimit: Int = 0,
    var id: Int = 0,
    var items: List<Item>? = null,
    var layout: String? = null,
    var name: String? = null,
    var supplementGroupGuids: List<String>? = null
) : Serializable
