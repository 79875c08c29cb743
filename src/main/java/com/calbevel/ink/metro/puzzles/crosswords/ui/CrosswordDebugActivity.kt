/*
 * Shows a crossword game fragment, either loaded by id through a CrosswordViewModel request stream
 * or taken from the intent. By default it also adds a navigation drawer whose items make a
 * GridViewModel fill in answers partially, randomly or some wrongly. Each time a crossword is
 * shown, a GridViewModel is fetched for it, so the drawer acts on that crossword. An
 * instance-state flag makes fragment display after recreation replace instead of add.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordRequest
import com.calbevel.ink.metro.puzzles.crosswords.model.SavedCrossword
import com.google.android.material.navigation.NavigationView
import unnamed.ActivityCrosswordDebugBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.CrosswordViewModel
import unnamed.CrosswordViewModelFactory
import unnamed.GridViewModel
import unnamed.GridViewModelFactory

import io.reactivex.schedulers.Schedulers
import unnamed.R
import unnamed.ViewUtils
import unnamed.addFragment
import unnamed.replaceFragment

class CrosswordDebugActivity : ContainerActivity<ActivityCrosswordDebugBinding>() , NavigationView.OnNavigationItemSelectedListener {

    private val crosswordLazy = lazy { readCrossword() }
    private val crosswordIdLazy = lazy { readCrosswordId() }
    private val showToolbarLazy = lazy { readShowToolbarExtra() }
    /**
     * Defaults to true, so the drawer is set up unless the extra is explicitly false.
     */
    private val showDebugLazy = lazy { readShowDebugExtra() }

    private lateinit var crosswordViewModel: CrosswordViewModel
    private lateinit var gridViewModel: GridViewModel
    private var changingConfigs = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (showDebug) {
            // The drawer needs the debug layout's views: the binding's root, which the base
            // activity set as the content view (setting the layout again would leave the binding
            // on a copy that is not shown).
            setupDrawer()
        } else {
            setContentView(R.layout.activity_crossword)
        }
        if (crosswordId != -1) {
            crosswordViewModel = ViewModelProviders
                .of(this, CrosswordViewModelFactory(crosswordId, inject()))
                .get(CrosswordViewModel::class.java)
            if (savedInstanceState == null) {
                crosswordViewModel.loadCrossword(crosswordId)
                observeViewModel()
            }
        } else {
            // This path shows the fragment on every creation, so the flag is read here rather than
            // in onRestoreInstanceState, which runs after onCreate. A null bundle means a fresh
            // start and an add. The crossword extra must be present, because the non-null
            // assertion throws when it is missing.
            changingConfigs = savedInstanceState?.getBoolean("BUNDLE_CHANGING_CONFIGS") ?: false
            showCrossword(SavedCrossword(crossword!!, true))
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        binding.drawerLayout.closeDrawers()
        // The gridViewModel used here is the one assigned in showCrossword. Unknown item ids do
        // nothing, yet true is still returned, so the selection counts as handled.
        when (item.itemId) {
            R.id.answerPartially -> gridViewModel.answerPartially()
            R.id.answerRandomly -> gridViewModel.answerRandomly()
            R.id.answerSomeWrongly -> gridViewModel.answerSomeCluesWrongly()
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("BUNDLE_CHANGING_CONFIGS", true)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A missing key reads as false.
        changingConfigs = savedInstanceState.getBoolean("BUNDLE_CHANGING_CONFIGS")
        // On recreation onCreate skipped loading for an id. Loading here comes after
        // changingConfigs is set, so the result replaces the restored fragment rather than adding
        // a second one.
        if (crosswordId != -1) {
            crosswordViewModel.loadCrossword(crosswordId)
            observeViewModel()
        }
    }

    override fun getViewBinding() = ActivityCrosswordDebugBinding.inflate(layoutInflater)

    private fun observeViewModel() {
        // Subscribed on the IO scheduler and delivered on the main thread because handleRequest
        // updates views; the subscription is kept in the base activity's disposables.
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

    /**
     * Both stream errors and Failure requests end here and close the screen; the throwable is
     * ignored.
     */
    private fun handleError(throwable: Throwable) {
        finish()
    }

    private fun showCrossword(savedCrossword: SavedCrossword) {
        // ViewModelProviders returns the GridViewModel already stored for this activity when there
        // is one. The factory, and the crossword handed to it, therefore only take effect the
        // first time.
        gridViewModel = ViewModelProviders
            .of(this, GridViewModelFactory(savedCrossword.crossword, inject()))
            .get(GridViewModel::class.java)
        val fragment = CrosswordGameFragment.Builder()
            .setCrossword(savedCrossword.crossword)
            .setCrosswordId(crosswordId)
            .setShowToolbar(showToolbar)
            .setNewGame(savedCrossword.isANewGame)
            .build()
        // Example: loading by id on a first launch keeps changingConfigs false, so the fragment is
        // added; after a rotation the restored flag is true and replaceFragment is used.
        when (changingConfigs) {
            true -> replaceFragment(fragment, R.id.fragmentContainer)
            false -> addFragment(fragment, R.id.fragmentContainer)
        }
    }

    private fun setupDrawer() {
        // The toggle is registered as a drawer listener and synced to the drawer's current state,
        // so its indicator starts matching whether the drawer is open. The two strings describe
        // opening and closing for accessibility.
        val toggle = ActionBarDrawerToggle(this, binding.drawerLayout, R.string.open, R.string.close)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navigationView.setNavigationItemSelectedListener(this)
    }

    private fun showLoading() {
        ViewUtils.show(binding.loadingLayout.root)
        // This toolbar may be absent from the loading layout, in which case the title stays
        // unchanged and no back handler is attached.
        findViewById<Toolbar>(R.id.crosswordLoadingToolbar)?.let {
            title = ""
            it.setNavigationOnClickListener { finishOnNavigationClick(it) }
        }
    }

    private val crossword by crosswordLazy
    private val crosswordId by crosswordIdLazy

    private val showToolbar by showToolbarLazy
    private val showDebug by showDebugLazy

    private fun readCrossword() =
        intent.getParcelableExtra<Crossword>("com.calbevel.ink.metro.puzzles.intent.extra.crossword")
    private fun readCrosswordId() =
        intent.getIntExtra("com.calbevel.ink.metro.puzzles.intent.extra.crossword.id", -1)
    private fun readShowToolbarExtra() =
        intent.getBooleanExtra("com.calbevel.ink.metro.puzzles.intent.extra.show.toolbar", true)
    /**
     * Defaults to true, matching the drawer-enabled behaviour when the extra is not supplied.
     */
    private fun readShowDebugExtra() =
        intent.getBooleanExtra("com.calbevel.ink.metro.puzzles.intent.extra.show.debug", true)

    private fun finishOnNavigationClick(view: View) = finish()

    companion object

}
