/*
 * Describes replica width, lock, name and pubGuid fields, all nullable with no defaults.
 */
package com.sollario.configlib.model

data class Replica(
    val hideFitToWidthButtonPhone: Boolean?,
    val imageWidth: Int?,
    val imageWidthLow: Int?,
    val isLocked: Boolean?,
    val islocked: Boolean?,
    val name: String?,
    val pubGuid: String?
)
