/*
 * Adapts the processor's updateAnnotations into a suspend lambda over a CoroutineScope, so a
 * coroutine launch can run it; the scope is ignored.
 */
package com.brightcove.player.interactivity

import kotlinx.coroutines.CoroutineScope

// Refreshes the processor's annotations once when launched
internal class AnnotationProcessorSetUpEventListenerClosure5x1(
    private val processor: AnnotationProcessor
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        processor.updateAnnotations()
    }
}
