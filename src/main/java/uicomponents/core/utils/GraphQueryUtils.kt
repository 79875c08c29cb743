package uicomponents.core.utils

import android.content.Context
import io.github.wax911.library.model.body.GraphContainer
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader

/**
 * extracts the graphql query or mutation from the files
 *
 * @param fileName name of the file to be loaded from the asset folder
 */
@Throws(IOException::class)
fun Context.getFileContents(fileName: String): String {
    val rawReader: Reader = InputStreamReader(assets.open(fileName), Charsets.UTF_8)
    val reader = BufferedReader(rawReader, 8192)
    // use closes the reader and the asset stream once the whole file is read, even if reading
    // throws.
    return reader.use { it.readText() }
}

/**
 * returns the body that you required
 */
fun <T> GraphContainer<T>.requireData(): T {
    // Throws a NullPointerException when the response carried no data, so call only where data is
    // required.
    return data!!
}
