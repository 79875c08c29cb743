package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector
import unnamed.setVisible

internal class ButtonVisibilityCollector(
    private val activity: ArticlePagerActivity,
) : FlowCollector<Boolean> {

    /**
     * Inverted: a true value (a subscriber) hides the subscribe button and false shows it.
     */
    override suspend fun emit(value: Boolean) {
        updateButtonVisibility(value)
    }

    suspend fun updateButtonVisibility(visible: Boolean) {
        // With no binding, the value is dropped silently.
        activity.binding?.articleToolbar?.subscribeButton
            ?.let { button ->
                button.setVisible(!visible)
            }
    }
}
