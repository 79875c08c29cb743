/*
 * Runs a suspend read function, letting CorruptionException through unchanged and wrapping any
 * other IOException with the file via FileExceptions.readException.
 */
package unnamed

import androidx.datastore.core.CorruptionException
import java.io.File
import java.io.IOException

suspend fun <T> read(file: File, readerFn: suspend () -> T): T {
    return readSafely(file, readerFn)
}

private suspend fun <T> readSafely(file: File, readerFn: suspend () -> T): T {
    return try {
        readerFn()
    } catch (readEx: IOException) {
        // Checked first because CorruptionException is itself an IOException and would otherwise
        // be wrapped.
        if (readEx is CorruptionException) {
            throw readEx
        }
        throw FileExceptions.readException(file, readEx)
    }
}
