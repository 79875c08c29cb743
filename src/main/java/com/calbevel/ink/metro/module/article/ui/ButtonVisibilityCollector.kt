package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector
import unnamed.setVisible

internal class ButtonVisibilityCollector(
    private val activity: ArticlePagerActivity,
) : FlowCollector<Boolean> {

    /**
     * Inverted: a true value hides the action button and false shows it.
     */
    override suspend fun emit(value: Boolean) {
        updateButtonVisibility(value)
    }

    suspend fun updateButtonVisibility(visible: Boolean) {
        // With no binding or no bottom bar, the value is dropped silently.
        activity.binding?.bottomBar?.actionButton
            ?.let { button ->
                button.setVisible(!visible)
            }
    }
}
