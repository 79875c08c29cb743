/*
 * Puts an image file into an ImageView: on API 28 or later it is decoded directly unless useLegacy
 * is set; otherwise it goes through the given loader.
 */
package unnamed

import android.os.Build
import android.widget.ImageView
import java.io.File

suspend fun ImageFileLoader(
    useLegacy: Boolean,
    view: ImageView,
    file: File,
    loader: BitmapFileLoader,
) {
    if (Build.VERSION.SDK_INT >= 28 && !useLegacy) {
        decodeImageInto(view, file)
    } else {
        loader.load(file, CircleImageRefresher(view))
    }
}
