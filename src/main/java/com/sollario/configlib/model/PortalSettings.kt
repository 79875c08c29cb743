/*
 * Groups nullable EditionX and Edition2replica values, both required at construction.
 */
package com.sollario.configlib.model

data class PortalSettings(
    val edition: EditionX?,
    val edition2replica: Edition2replica?
)
