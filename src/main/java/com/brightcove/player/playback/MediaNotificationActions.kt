/*
 * Bridges a media session to two optional app callbacks: one builds the accepted connection result
 * with custom actions, and the other handles custom commands. Callers can check the has-methods
 * before relying on either, because a missing provider yields a null result and a missing handler
 * yields a not-supported code.
 */
package com.brightcove.player.playback

import android.os.Bundle
import androidx.annotation.OptIn
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionError
import androidx.media3.session.SessionResult

@OptIn
class MediaNotificationActions(
    private val customActionsProvider: CustomActionsProvider? = null,
    private val customCommandHandler: CustomCommandHandler? = null) {

    interface CustomCommandHandler {
        fun onHandleCustomCommand(
            mediaSession: MediaSession?,
            controllerInfo: MediaSession.ControllerInfo?,
            customCommand: SessionCommand?,
            args: Bundle?
        ): Boolean
    }

    interface CustomActionsProvider {
        fun onSetupCustomActions(mediaSession: MediaSession): MediaSession.ConnectionResult.AcceptedResultBuilder
    }

    fun hasCustomActionsProvider(): Boolean = customActionsProvider != null

    fun hasCustomCommandHandler(): Boolean = customCommandHandler != null

    fun onHandleCustomCommand(
        mediaSession: MediaSession?,
        controllerInfo: MediaSession.ControllerInfo?,
        customCommand: SessionCommand?,
        args: Bundle? = null
    ): Int {
        // Only an explicit true from the handler counts as success; false, or no handler at all,
        // returns ERROR_NOT_SUPPORTED.
        return if (
            customCommandHandler?.onHandleCustomCommand(
                mediaSession,
                controllerInfo,
                customCommand,
                args) == true) {
            SessionResult.RESULT_SUCCESS
        } else {
            SessionError.ERROR_NOT_SUPPORTED
        }
    }

    fun setupCustomActions(mediaSession: MediaSession): MediaSession.ConnectionResult? {
        // Returns null when no provider is set; otherwise the provider's builder is built here.
        return customActionsProvider?.onSetupCustomActions(mediaSession)?.build()
    }
}
