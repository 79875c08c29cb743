package unnamed

import java.io.File

/**
 * Deletes a file or a folder with everything in it; a missing file is not an error.
 */
object FileDeleter {
    @JvmStatic
    fun delete(file: File?): Boolean {
        if (file == null || !file.exists()) return true
        return file.deleteRecursively()
    }
}
