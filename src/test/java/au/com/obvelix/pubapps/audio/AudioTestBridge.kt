package au.com.obvelix.pubapps.audio

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.EndpointUrls
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate
import au.com.obvelix.pubapps.audio.di.AudioBridge
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf
import stub.content.ContentStubRule

/** The audio tests' shared host: the bridge's contract as the app hands it in, and a wait on the main looper. */
internal object AudioTestBridge {

    /** Starts the bridge with the podcasts API at the content stand-in. */
    fun start(app: Application, stub: ContentStubRule) = AudioBridge.start(app, object : AudioBridge.Contract {
        override val urlDelegate = object : UrlDelegate {
            override fun openUrl(activity: FragmentActivity, url: String) = Unit
        }
        override val endpointUrls = object : EndpointUrls {
            override val endpoint = stub.server.url("/graphql")
        }
        override val analytics = object : AudioAnalytics {}
    })

    /** Polls [value] for up to 30 s, stepping the main looper's clock (which drives playback) by [stepMillis] a poll. */
    fun <T> await(what: String, stepMillis: Long, value: () -> T?): T {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(stepMillis, TimeUnit.MILLISECONDS)
            value()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
