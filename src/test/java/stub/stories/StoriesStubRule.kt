package stub.stories

import org.junit.rules.ExternalResource

/**
 * Runs the stories stand-in (stubs/stub/stories/StoriesServer) for a test class:
 * `companion object { @get:ClassRule @JvmStatic val stories = StoriesStubRule() }`.
 */
class StoriesStubRule : ExternalResource() {
    override fun before() {
        StoriesServer.start()
    }

    override fun after() {
        StoriesServer.stop()
    }
}
