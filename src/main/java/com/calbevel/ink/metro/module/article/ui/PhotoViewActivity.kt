/*
 * Shows one image full screen, loaded with Glide from the URL passed in the intent, after a
 * shared-element transition from the caller's view. Launcher.start packs the URL and transition
 * name into extras, and onCreate reads them back and gives photoView the same transition name. The
 * close button stays hidden while transitions run: the enter listener shows it when the enter
 * transition ends, and the exit listener hides it as the exit transition starts.
 */
package com.calbevel.ink.metro.module.article.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import com.bumptech.glide.Glide
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.base.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.os.bundleOf
import unnamed.PhotoViewBinding
import unnamed.hide
import unnamed.show

@AndroidEntryPoint(BaseActivity::class)
class PhotoViewActivity :
    Hilt_PhotoViewActivity<PhotoViewBinding>(R.layout.activity_photoview) {

    /**
     * Looked up on first access, so it cannot be read before the layout has been set.
     */
    private val photoView: ImageView by lazy { findViewById<ImageView>(R.id.photoView) }

    /**
     * Held in fields so that onDestroy can remove the same instances that onCreate registered.
     */
    private val endListener = TransitionEndListener()
    private val startListener = TransitionStartListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
        registerTransitionListeners()

        // Must equal the name Launcher.start passed to makeSceneTransitionAnimation, or the
        // framework cannot pair this view with the caller's shared element.
        photoView.transitionName = intent.getStringExtra("extra.transition.name")
        // Throws if the activity is started without this extra; Launcher.start always supplies it.
        val imageUrl = intent.getStringExtra("extra.image.url")!!
        loadImage(imageUrl)
    }

    override fun onDestroy() {
        unregisterTransitionListeners()
        super.onDestroy()
    }

    /**
     * After a restore, the button is shown directly instead of waiting for the enter transition
     * listener.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        binding?.toolbar?.photoViewToolbarClose?.show()
    }

    private fun setupToolbar() {
        val viewBinding = binding ?: return
        // INVISIBLE keeps the button's layout space while it is not shown.
        viewBinding.toolbar.photoViewToolbarClose.visibility = View.INVISIBLE
        setSupportActionBar(viewBinding.toolbar.root)
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(false)
        }
        viewBinding.toolbar.photoViewToolbarClose.setOnClickListener {
            onBackPressed()
        }
        // Stays hidden until the shared element enter transition has finished
        viewBinding.toolbar.photoViewToolbarClose.hide()
    }

    private fun registerTransitionListeners() {
        window.sharedElementEnterTransition.addListener(endListener)
        window.sharedElementExitTransition.addListener(startListener)
    }

    private fun unregisterTransitionListeners() {
        window.sharedElementEnterTransition.removeListener(endListener)
        window.sharedElementExitTransition.removeListener(startListener)
    }

    private fun loadImage(imageUrl: String) {
        // Glide is bound to the application context, so the request follows the application
        // lifecycle instead of this activity's.
        Glide.with(applicationContext)
            .load(imageUrl)
            .into(photoView)
    }

    inner class TransitionEndListener : Transition.TransitionListener {
        override fun onTransitionStart(transition: Transition) {}

        override fun onTransitionResume(transition: Transition) {}

        override fun onTransitionEnd(transition: Transition) {
            binding?.toolbar?.photoViewToolbarClose?.show()
        }

        override fun onTransitionCancel(transition: Transition) {}

        override fun onTransitionPause(transition: Transition) {}
    }

    inner class TransitionStartListener : Transition.TransitionListener {
        override fun onTransitionStart(transition: Transition) {
            binding?.toolbar?.photoViewToolbarClose?.hide()
        }

        override fun onTransitionResume(transition: Transition) {}

        override fun onTransitionEnd(transition: Transition) {}

        override fun onTransitionCancel(transition: Transition) {}

        override fun onTransitionPause(transition: Transition) {}
    }

    /**
     * Builds the extras and scene transition options that onCreate expects to find.
     */
    companion object Launcher {
        fun start(
            caller: Activity,
            imageUrl: String,
            sharedElement: View,
            sharedElementName: String
        ) {
            val extras = bundleOf(
                "extra.image.url" to imageUrl,
                "extra.transition.name" to sharedElementName
            )
            val intent = Intent(caller, PhotoViewActivity::class.java).apply {
                if (extras != null) {
                    putExtras(extras)
                }
                // With CLEAR_TOP, if a PhotoViewActivity is already in the task, the activities
                // above it are cleared instead of a second copy being stacked on top.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(caller, sharedElement, sharedElementName)
            caller.startActivity(intent, options.toBundle())
        }
    }
}
