/*
 * Opens the story viewer activity for a single story handle, but only once the SDK has been
 * initialized. launch first records the playback options in the session registry. It then builds
 * an intent carrying the handle and an optional wrapped config, and starts it with a
 * present-from-center animation. Instances are made only through the lazy INSTANCE.
 */
package com.calbedex.android_sdk

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import com.calbedex.android_sdk.ui.slider.CalbedexMeHandlerActivity
import com.calbedex.android_sdk.ui.slider.StorySessionRegistry
import unnamed.BundleKeys
import unnamed.PlaybackOptions
import unnamed.WidgetConfig

@Keep
class PreviewStoryByHandleLauncher private constructor() {

    fun launch(
        context: Context,
        handle: String,
        config: WidgetConfig? = null,
        playbackBehaviour: PlaybackOptions? = null,
        flags: Int? = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
    ) {
        // When the SDK is not initialized, nothing is opened and the caller gets no error.
        if (!CalbedexMeSdk.isInitialized()) return

        // The session is registered under id 0 before the activity starts.
        StorySessionRegistry.instance.setCurrentSession(0L, playbackBehaviour)

        val intent = Intent(context, CalbedexMeHandlerActivity::class.java).also {
            // By default the viewer is kept out of history and recents; passing null adds no
            // flags.
            if (flags != null) {
                it.addFlags(flags)
            }
            it.putExtra("handle", handle)
            // A null config stores a null extra under the bundle key.
            it.putExtra(BundleKeys.BUNDLE_KEY, config?.wrapper())
        }

        val transition =
            ActivityOptions.makeCustomAnimation(context, R.anim.present_from_center, R.anim.nothing)

        context.startActivity(intent, transition.toBundle())
    }

    companion object {
        val INSTANCE: PreviewStoryByHandleLauncher by lazy { PreviewStoryByHandleLauncher() }
    }
}
