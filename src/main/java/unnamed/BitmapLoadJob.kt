/*
 * Decodes a bitmap from the URL with the given headers in the calling context, then shows it on
 * the main thread, only when decoding returned a non-null bitmap.
 */
package unnamed

import android.graphics.Bitmap
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun bitmapLoadJob(
  loader: CalbedexImageLoader,
  imageUrl: String,
  headers: Map<String, String>,
  imageView: ImageView
) {
  val bitmap = loader.decodeBitmap(imageUrl, headers)
  if (bitmap != null) {
    withContext(Dispatchers.Main) {
      imageView.showBitmap(loader, imageUrl, imageView, bitmap)
    }
  }
}
