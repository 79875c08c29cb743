/*
 * Decodes an animated image file into a Movie and reports the result through callbacks on the main
 * dispatcher. The decode itself runs in the caller's context.
 */
package unnamed

import android.graphics.Movie
import java.io.BufferedInputStream
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MovieLoadCoroutine(file: File, listener: MovieListener, onResult: (Movie?) -> Unit) {
    try {
        file.inputStream().use { inputStream ->
            BufferedInputStream(inputStream).use { bufferedInputStream ->
                val movie = Movie.decodeStream(bufferedInputStream)
                // A null decode and a decode with unusable metrics are both treated as failures:
                // the file is deleted and null is reported.
                when {
                    movie == null -> {
                        file.delete()
                        withContext(Dispatchers.Main) {
                            onResult(null)
                        }
                    }
                    // A movie whose duration is 0 fails this check even if its width and height
                    // are positive.
                    movie.duration() <= 0 || movie.width() <= 0 || movie.height() <= 0 -> {
                        file.delete()
                        withContext(Dispatchers.Main) {
                            onResult(null)
                        }
                    }

                    else -> {
                        withContext(Dispatchers.Main) {
                            // The listener is notified before onResult, so onResult runs after the
                            // listener has the movie.
                            listener.onMovieLoaded(movie)
                            onResult(movie)
                        }
                    }
                }
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it is not treated as a decode failure, which would delete
        // the file.
        throw e
    } catch (e: Exception) {
        file.delete()
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            onResult(null)
        }
    }
}
