/*
 * Pairs a nullable numeric value with a nullable units string.
 */
package com.brightcove.player.interactivity.models

data class Time(
    var units: String?,
    var value: Double?
)
