package stub.content

import java.io.File
import kotlin.io.path.createTempDirectory
import org.junit.rules.ExternalResource

/**
 * Runs the content stand-in (stubs/stub/content/ContentServer) for a test class:
 * `companion object { @get:ClassRule @JvmStatic val stub = ContentStubRule() }`.
 */
class ContentStubRule : ExternalResource() {
    lateinit var server: ContentServer
        private set

    /** The data the stand-ins start with: stubs/data, or the folder that -Dstub.data names. */
    private val startData = System.getProperty("stub.data", "stubs/data")

    override fun before() {
        server = ContentServer.start()
    }

    override fun after() {
        ContentServer.stop()
    }

    /** A copy of the data the stand-ins start with, for a test to change and [serve]. */
    fun copyOfData(): File = createTempDirectory("stub-data").toFile().also { File(startData).copyRecursively(it, overwrite = true) }

    /** Restarts the stand-ins over [data], as -Dstub.data does; with none, over the data they started with. */
    fun serve(data: File = File(startData)) {
        ContentServer.stop()
        System.setProperty("stub.data", data.path)
        before()
    }
}
