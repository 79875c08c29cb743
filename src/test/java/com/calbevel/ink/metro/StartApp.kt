package com.calbevel.ink.metro

import java.io.File
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stub.content.ContentStubRule
import stub.stories.StoriesStubRule

/**
 * The start command (not one of the tests: surefire runs it only when named):
 * `mvn -q test -Dtest=StartApp`. It starts the app from its launcher with the stand-ins running,
 * follows it to the screen that it stays on, and writes what that screen shows to
 * target/start/screen.txt and target/start/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()

        @get:ClassRule
        @JvmStatic
        val stories = StoriesStubRule()
    }

    @Test
    fun start() {
        val out = File("target/start")
        out.mkdirs()
        val screens = StartFlow.run()
        if (screens.isEmpty()) {
            val report = "The app started; its launcher ${StartFlow.launcherIntent().component!!.className} is not in the build.\n"
            File(out, "screen.txt").writeText(report)
            println(report)
            return
        }
        val screen = screens.last()
        val text = StartFlow.visibleText(screen)
        val report = buildString {
            appendLine("Screens: " + screens.joinToString(" -> ") { it.javaClass.simpleName })
            appendLine("Shown by ${screen.javaClass.name}:")
            text.forEach { appendLine("  $it") }
        }
        File(out, "screen.txt").writeText(report)
        StartFlow.screenshot(screen, File(out, "screen.png"))
        println(report)
        println("Wrote ${File(out, "screen.txt")} and ${File(out, "screen.png")}")
    }
}
