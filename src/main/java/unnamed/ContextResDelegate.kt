package unnamed

import android.content.Context
import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate

/**
 * Reads the audio module's strings from the application's resources.
 */
internal class ContextResDelegate(private val context: Context) : ResDelegate {
    override fun getString(resId: Int): String = context.getString(resId)
}
