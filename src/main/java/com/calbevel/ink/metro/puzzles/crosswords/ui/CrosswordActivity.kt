/*
 * Shows a crossword game screen, from a crossword passed directly in the intent or by loading one
 * by id through a CrosswordViewModel. With an id, the view model's request stream drives the
 * screen: an in-progress request shows the loading layout, and a success builds the game fragment
 * and hides the loading layout. A failure closes the activity. A flag saved in the instance state
 * makes fragment display after recreation replace instead of add.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordRequest
import com.calbevel.ink.metro.puzzles.crosswords.model.SavedCrossword
import unnamed.ActivityCrosswordBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.CrosswordViewModel
import unnamed.CrosswordViewModelFactory

import io.reactivex.schedulers.Schedulers
import unnamed.R
import unnamed.ViewUtils
import unnamed.addFragment
import unnamed.replaceFragment

class CrosswordActivity : ContainerActivity<ActivityCrosswordBinding>() {

    /**
     * Reading is deferred because an activity's intent is not yet set while its properties are
     * initialised at construction; the first access, in onCreate, reads it.
     */
    private val crosswordLazy = lazy { readCrossword() }
    private val crosswordIdLazy = lazy { readCrosswordId() }
    private val showToolbarLazy = lazy { readShowToolbarExtra() }

    private lateinit var crosswordViewModel: CrosswordViewModel
    private var changingConfigs = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An id of -1, the default when the extra is absent, selects the direct-crossword path.
        if (crosswordId != -1) {
            crosswordViewModel = ViewModelProviders
                .of(this, CrosswordViewModelFactory(crosswordId, inject()))
                .get(CrosswordViewModel::class.java)
            // Only a fresh start loads here. On recreation, onRestoreInstanceState runs after
            // onCreate and does the loading once changingConfigs has been read, so the result is
            // shown with a replace.
            if (savedInstanceState == null) {
                crosswordViewModel.loadCrossword(crosswordId)
                observeViewModel()
            }
        } else {
            // With neither an id nor a crossword extra nothing is shown; a crossword passed in
            // directly always starts as a new game. After recreation the restored fragment is kept.
            if (savedInstanceState == null) {
                crossword?.let { showCrossword(SavedCrossword(it, true)) }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Records that a fragment may already be in the container once the activity is recreated,
        // whether from a configuration change or after the process was killed.
        outState.putBoolean("BUNDLE_CHANGING_CONFIGS", true)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getBoolean yields false when the key is missing, so changingConfigs then stays false.
        changingConfigs = savedInstanceState.getBoolean("BUNDLE_CHANGING_CONFIGS")
        if (crosswordId != -1) {
            crosswordViewModel.loadCrossword(crosswordId)
            observeViewModel()
        }
    }

    override fun getViewBinding() = ActivityCrosswordBinding.inflate(layoutInflater)

    private fun observeViewModel() {
        // The stream is subscribed on the IO scheduler and delivered on the main thread, since
        // handleRequest touches views; the subscription joins the base activity's disposables.
        disposables.add(
            crosswordViewModel.observeRequests()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { handleRequest(it) },
                    { handleError(it) }
                )
        )
    }

    private fun handleRequest(request: CrosswordRequest) {
        when (request) {
            is CrosswordRequest.InProgress -> showLoading()
            is CrosswordRequest.Successful -> {
                showCrossword(request.savedCrossword)
                ViewUtils.hide(binding.loadingLayout.root)
            }
            is CrosswordRequest.Failure -> handleError(request.throwable)
        }
    }

    private fun handleError(throwable: Throwable) {
        // Any error, whether from the stream itself or from a Failure request, closes the screen;
        // the throwable is not inspected.
        finish()
    }

    private fun showCrossword(savedCrossword: SavedCrossword) {
        val fragment = CrosswordGameFragment.Builder()
            .setCrossword(savedCrossword.crossword)
            .setCrosswordId(crosswordId)
            .setShowToolbar(showToolbar)
            .setNewGame(savedCrossword.isANewGame)
            .build()
        // Example: a first launch with an id leaves changingConfigs false, so the fragment is
        // added to fragmentContainer; after a rotation the flag is true and replaceFragment is
        // used instead.
        when (changingConfigs) {
            true -> replaceFragment(fragment, R.id.fragmentContainer)
            false -> addFragment(fragment, R.id.fragmentContainer)
        }
    }

    private fun showLoading() {
        ViewUtils.show(binding.loadingLayout.root)
        // The lookup returns null when the loading layout lacks this toolbar; the activity title
        // is then left as is and no back handler is set.
        findViewById<Toolbar>(R.id.crosswordLoadingToolbar)?.let {
            title = ""
            it.setNavigationOnClickListener { finishOnNavigationClick(it) }
        }
    }

    private val crossword by crosswordLazy
    private val crosswordId by crosswordIdLazy

    private val showToolbar by showToolbarLazy

    private fun readCrossword() =
        intent.getParcelableExtra<Crossword>("com.calbevel.ink.metro.puzzles.intent.extra.crossword")
    private fun readCrosswordId() =
        intent.getIntExtra("com.calbevel.ink.metro.puzzles.intent.extra.crossword.id", -1)
    private fun readShowToolbarExtra() =
        intent.getBooleanExtra("com.calbevel.ink.metro.puzzles.intent.extra.show.toolbar", true)

    private fun finishOnNavigationClick(view: View) = finish()

    companion object

}
