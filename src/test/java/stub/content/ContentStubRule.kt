package stub.content

import org.junit.rules.ExternalResource

/**
 * Runs the content stand-in (stubs/stub/content/ContentServer) for a test class:
 * `companion object { @get:ClassRule @JvmStatic val stub = ContentStubRule() }`.
 */
class ContentStubRule : ExternalResource() {
    lateinit var server: ContentServer
        private set

    override fun before() {
        server = ContentServer.start()
    }

    override fun after() {
        ContentServer.stop()
    }
}
