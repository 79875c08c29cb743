package com.calbevel.ink.metro.puzzles.common

import unnamed.PuzzleScreen

/**
 * Supertype of PuzzlesService, so every client service also reports screens and events.
 */
interface Analytics {

    /**
     * Track a user's page view.
     *
     * Analytics Screen Tracking.
     */
    fun trackScreen(screen: PuzzleScreen)

    /**
     * Track an event.
     *
     * Analytics Event Tracking.
     */
    fun trackEvent(category: String, action: String, label: String?)
}
