/*
 * Hilt entry point on the singleton component. It lets code that is not injected, such as
 * InkApplication.getInstance, fetch the shared PuzzlesService, NotificationRouter and Environment.
 */
package com.calbevel.ink.metro

import com.calbevel.ink.metro.common.utils.NotificationRouter
import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import uicomponents.core.network.Environment

@EntryPoint
@InstallIn(SingletonComponent::class)
interface InkEntrypoint {
    val puzzlesService: PuzzlesService
    val notificationRouter: NotificationRouter
    val environment: Environment
}
