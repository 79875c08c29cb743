/*
 * Holds a user id and an interaction flag, both private and null by default.
 */
package com.brightcove.player.analytics

data class User(
        private val id: String? = null,
        private val interacted: Boolean? = null): Any()
