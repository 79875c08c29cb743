/*
 * Pairs an analytics event name with its nullable property set.
 */
package com.brightcove.player.analytics

data class AnalyticsData(
        val name: String?,
        val properties: Properties?)
