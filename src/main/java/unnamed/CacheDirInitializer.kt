package unnamed

import android.content.Context
import java.io.File

/**
 * The stories SDK's cache folder ("storifyme" under the app's cache), made on first use.
 */
class CacheDirInitializer(private val context: Context) : () -> File {
    override fun invoke(): File = File(context.cacheDir, "storifyme").apply { mkdirs() }
}
