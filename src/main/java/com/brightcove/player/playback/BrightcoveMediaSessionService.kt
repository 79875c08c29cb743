package com.brightcove.player.playback

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.service.media.MediaBrowserService
import androidx.annotation.OptIn
import androidx.media3.session.MediaNotification
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService

@OptIn
class BrightcoveMediaSessionService : MediaSessionService() {

    private var mediaSession: MediaSession? = null
    private val binder: IBinder = LocalBinder()

    /**
     * class to create LocalBinder with the purpose of getting the service of Media Session Service
     */
    inner class LocalBinder: Binder() {
        /**
         * @return this service so client can call public methods
         */
        fun getService(): BrightcoveMediaSessionService = this@BrightcoveMediaSessionService
    }

    /**
     * Media controllers and browsers get the session binder from the superclass; any other intent
     * gets the local binder, which exposes this service.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return if (intent?.action in listOf(
                MediaSessionService.SERVICE_INTERFACE,
                MediaBrowserService.SERVICE_INTERFACE)) {
            super.onBind(intent)
        } else {
            binder
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The session is released before its player, then cleared so onGetSession returns null
        // after destruction.
        mediaSession?.release()
        mediaSession?.player?.release()
        mediaSession = null
    }

    /**
     * Returns null until setMediaSession is called, which makes the framework reject the
     * controller.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? =
        mediaSession

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Removing the app task pauses playback and stops the service.
        pauseAllPlayersAndStopSelf()
    }

    fun setMediaSession(mediaSession: MediaSession) {
        this.mediaSession = mediaSession
    }

    /**
     * Updates the [MediaNotification.Provider] used by this session service.
     *
     * @param notification The [MediaNotification.Provider] to be used.
     */
    fun setNotification(notification: MediaNotification.Provider?) {
        // A null provider leaves the current notification provider in place.
        notification?.let {
            setMediaNotificationProvider(it)
        }
    }
}
