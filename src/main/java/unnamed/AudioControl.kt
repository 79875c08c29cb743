package unnamed

import com.calbedex.android_sdk.PlaybackState

/**
 * The story viewer's sound settings, as the viewer's bundle gives them: whether the stories start muted,
 * which stories a change applies to, and whether the viewer shows its sound control.
 */
class AudioControl(
    val autoplayBehaviour: AutoplayBehaviour,
    private val muteState: PlaybackState,
    val enabled: Boolean,
    val widgetId: Long
) {
    fun getMuteState(): PlaybackState = muteState

    fun isMuted(): Boolean = muteState == PlaybackState.MUTED
}
