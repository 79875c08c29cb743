/*
 * Plays one Brightcove video whose id arrives in the "brightcove" intent extra. The views come
 * from the binding in onCreate. Each onResume asks BrightCoveManager for the video off the main
 * thread, then adds and starts it on the main thread. Each onPause disposes that request and stops
 * and clears the player, so the video is fetched again after every resume.
 */
package com.calbevel.ink.metro.module.premium.newsstand.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.brightcove.player.model.Video
import com.calbevel.ink.metro.base.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import unnamed.BrightCoveManager
import unnamed.NewsStandAdBinding
import unnamed.R
import unnamed.Toaster

/**
 *    Activity to handle playing BrightCove Ad.
 */
@AndroidEntryPoint(BaseActivity::class)
class NewsStandAdActivity : Hilt_NewsStandAdActivity<NewsStandAdBinding>(R.layout.activity_news_stand_ad) {

    private lateinit var videoView: BrightcoveExoPlayerVideoView
    private lateinit var closeView: ImageView

    @Inject
    lateinit var brightCoveManager: BrightCoveManager

    private var subscription: Disposable? = null

    /**
     * The key must match the one Launcher.start writes. The value is read on first use, when the
     * intent is available.
     */
    private val brightcoveId: String by lazy {
        intent.getStringExtra("brightcove") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both lateinit views are set here and read by every later lifecycle callback, so nothing
        // may touch them before onCreate.
        binding?.run {
            videoView = brightcoveVideoView
            this@NewsStandAdActivity.closeView = this.closeView
        }

        videoView.finishInitialization()
        closeView.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView.removeListeners()
    }

    override fun onPause() {
        super.onPause()

        // Disposing first keeps a fetch that finishes after the pause from adding and starting a
        // video on a stopped player.
        subscription?.dispose()
        videoView.stopPlayback()
        videoView.clear()
    }

    override fun onResume() {
        super.onResume()

        createVideoSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { videoView.add(it); videoView.start() },
                {
                    // On a failed fetch the screen shows a server error toast and closes instead
                    // of staying on an empty player.
                    Timber.e(it)
                    Toaster.show(this, getString(R.string.server_error))
                    finish()
                }
            )
            .also {
                // Kept so that onPause can dispose of this request.
                subscription = it
            }
    }

    private fun createVideoSingle(): Single<Video> {
        return brightCoveManager.fetchVideo(
            videoView.eventEmitter,
            brightcoveId,
        )
    }

    companion object Launcher {
        fun start(caller: Context, brightCoveId: String) {
            val bundle = bundleOf("brightcove" to brightCoveId)
            val intent = Intent(caller, NewsStandAdActivity::class.java).apply {
                this.putExtras(bundle)
            }
            caller.startActivity(intent)
        }
    }
}
