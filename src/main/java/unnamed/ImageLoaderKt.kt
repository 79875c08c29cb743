package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader

/**
 * Composition local holder for an [ImageLoader]. When no loader is provided, one is obtained
 * for the current [android.content.Context].
 */
@JvmInline
value class ImageLoaderLocal(
  private val delegate: ProvidableCompositionLocal<ImageLoader?> = staticCompositionLocalOf { null },
) {

  /**
   * Returns the provided [ImageLoader], or the one obtained for the current context if none is set.
   */
  @Composable
  @ReadOnlyComposable
  fun getImageLoader(): ImageLoader =
    delegate.current ?: AppImageLoader.get(LocalContext.current)
}
