package unnamed

import androidx.media3.common.PlaybackException
import au.com.obvelix.pubapps.audio.R
import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate

/**
 * The message shown for a playback error: a connection problem can be retried, anything else
 * asks for a refresh.
 */
internal object PlaybackErrorMapper {
    fun map(errorCode: Int, exception: Exception, resDelegate: ResDelegate?): ErrorState {
        val network = errorCode in PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED..PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
        return if (network) {
            ErrorState.Retry(resDelegate?.getString(R.string.no_network_error) ?: exception.message.orEmpty())
        } else {
            ErrorState.Refresh(resDelegate?.getString(R.string.server_error) ?: exception.message.orEmpty())
        }
    }
}
