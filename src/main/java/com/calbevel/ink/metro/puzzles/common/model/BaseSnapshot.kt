package com.calbevel.ink.metro.puzzles.common.model

/**
 * Contains the label that identifies a snapshot.
 */
abstract class BaseSnapshot(val label: String)
