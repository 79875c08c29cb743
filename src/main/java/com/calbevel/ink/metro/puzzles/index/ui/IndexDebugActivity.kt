/*
 * Hosts IndexFragment inside a navigation drawer whose controls let the user toggle sudoku display
 * and type a date to use as "today". onCreate builds an IndexViewModel from the epoch extra, sets
 * up the drawer toggle, adds the fragment, wires the drawer controls and logs the screen view.
 * Both drawer controls clear the activity's ViewModelStore before swapping in a new fragment, so
 * the replacement starts with freshly created view models.
 */
package com.calbevel.ink.metro.puzzles.index.ui

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProviders
import com.calbevel.ink.metro.puzzles.common.Analytics
import com.calbevel.ink.metro.puzzles.crosswords.ui.ContainerActivity
import java.util.Date
import unnamed.ActivityUtils
import unnamed.IndexDebugBinding
import unnamed.IndexViewModel
import unnamed.IndexViewModelFactory
import unnamed.PuzzleScreen
import unnamed.R


/**
 * Host for the index screen and handling the drawer navigation. Each activity launch may
 * provide an epoch date to position the user in the index
 */
class IndexDebugActivity : ContainerActivity<IndexDebugBinding>(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    companion object

    private lateinit var indexViewModel: IndexViewModel
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var drawerToggle: ActionBarDrawerToggle
    /**
     * When the intent has no epoch extra, the current time is used. Being lazy, the intent is read
     * only on first access in onCreate.
     */
    private val epochDate by lazy {
        Date(intent.getLongExtra("com.calbevel.ink.metro.puzzles.intent.extra.index.epoch", Date().time))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        indexViewModel = ViewModelProviders.of(this, IndexViewModelFactory(inject(), epochDate))
            .get(IndexViewModel::class.java)
        setupDrawer()


        ActivityUtils.addFragment(this, IndexFragment.newInstance(epochDate), R.id.fragmentContainer)

        initControls()

        val service: Analytics = inject().service
        // Logging only when there is no saved state keeps a recreation, such as a rotation, from
        // logging the screen a second time.
        if (savedInstanceState == null) {
            service.trackScreen(PuzzleScreen.Index)
        }
    }

    private fun initControls() {
        val drawerContainer = binding.drawerContent
        drawerContainer.changeDateButton.setOnClickListener(this)
        drawerContainer.sudokuSwitch.setOnCheckedChangeListener(this)
        // The listener is attached first, so if the switch starts unchecked, this assignment fires
        // onCheckedChanged, which replaces the fragment just added. If the switch is already
        // checked, no callback fires.
        drawerContainer.sudokuSwitch.isChecked = true
    }

    private fun setupDrawer() {
        drawerLayout = findViewById(R.id.indexDrawerLayout)
        drawerToggle = object : ActionBarDrawerToggle(
            this,
            /* host Activity */
            binding.indexDrawerLayout,
            /* DrawerLayout object */
            R.string.open,
            /* "open drawer" description for accessibility */
            R.string.close
        ) {
            // Closing the drawer also hides the keyboard, so a keyboard opened for the date field
            // does not stay on screen.
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                ActivityUtils.hideKeyboard(this@IndexDebugActivity)
            }
        }
        drawerLayout.addDrawerListener(drawerToggle)
        // syncState matches the toggle indicator to the drawer's current open or closed state.
        drawerToggle.syncState()

    }

    override fun getViewBinding(): IndexDebugBinding {
        return IndexDebugBinding.inflate(layoutInflater)
    }



    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (button.id == R.id.sudokuSwitch) {
            // Clearing the store discards the existing view models before the new fragment is
            // shown.
            viewModelStore.clear()
            ActivityUtils.replaceFragment(this, IndexFragment.newInstance(showSudoku = isChecked),
                    R.id.fragmentContainer
            )

        }
    }

    override fun onClick(view: View) {

        if (view.id == R.id.changeDateButton) {
            drawerLayout.closeDrawers()
            ActivityUtils.hideKeyboard(this@IndexDebugActivity)
            viewModelStore.clear()
            // The store was just cleared, so this call builds a new IndexViewModel from the same
            // epoch date instead of returning the old one.
            indexViewModel = ViewModelProviders.of(this, IndexViewModelFactory(inject(), epochDate))
                .get(IndexViewModel::class.java)
            val dateText = binding.drawerContent.dateInput.text.toString()
            val today =  dateText
            // The typed text is handed to setToday as it is, with no parsing or checking here, so
            // an empty field passes an empty string.
            indexViewModel.setToday(today)
            // The rebuilt fragment keeps the switch's current sudoku setting.
            ActivityUtils.replaceFragment(this, IndexFragment.newInstance(showSudoku = binding.drawerContent.sudokuSwitch.isChecked),
                R.id.fragmentContainer
                )


        }
    }
}
