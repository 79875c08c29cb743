package unnamed

import android.content.Context
import android.content.ContextWrapper

object ContextUtils {
    /**
     * Wraps an activity's base context, so that its resource lookups go through the wrapper.
     */
    fun wrap(context: Context): Context = ContextWrapper(context)
}
