/*
 * Carries one nullable Popcorn value, left null when nothing is supplied.
 */
package com.brightcove.player.interactivity.models

data class Properties(
    var popcorn: Popcorn?
)
