/*
 * Lets a game save and restore its state as snapshots, with optional metadata.
 */
package com.calbevel.ink.metro.puzzles.common.model

interface Snapshottable {
    fun restore(snapshot: BaseSnapshot)

    fun save(): BaseSnapshot

    fun gameMetadata(): GameMetadata? = null
}
