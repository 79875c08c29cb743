package unnamed

import java.io.File
import java.io.InputStream

/** Writes the whole stream to the file (its folders are made), then closes the stream. */
fun InputStream.copy(destination: File) {
    destination.parentFile?.mkdirs()
    use { input -> destination.outputStream().use { input.copyTo(it) } }
}

/** Deletes the file, or the folder with everything in it. */
fun File.deleteFile(): Boolean = FileDeleter.delete(this)
