/*
 * Hosts a newsstand tab and a library tab in one container and swaps them with child fragment
 * transactions, driven by a radio group, with a settings button beside them. onCreate restores the
 * last selected tag. setupViews wires the radio group and the settings button.
 * newsstandManagerReady creates or reuses the library fragment, and updateContents then shows the
 * remembered tab and loads the library. mLastSelected and mIgnoreFirstSet are shared across these
 * callbacks to keep the tab choice stable across recreation. Every step catches Throwable and
 * reports it through NewsstandManager.reportError instead of rethrowing.
 */
package com.sollario.readerui.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.widget.PSCustomRadioGroup
import java.util.HashMap

/**
 * Extends the BasePaperFragment class and hosts the Newsstand and Library tabs along with the settings button
 *
 */
open class TodaysPaperFragment(override var mReadyListener: (() -> Unit)? = null) : BasePaperFragment(mReadyListener) {

    //---------------------------------------------------------------//
    // region - Properties & Variables
    //---------------------------------------------------------------//
    companion object {
        /**
         * Passed as the source of every ContentException this class reports.
         */
        val TAG: String = TodaysPaperFragment::class.java.simpleName
        /**
         * Serves both as the child fragment manager tag and as a value of mLastSelected;
         * createLibraryFragment looks the fragment up by this tag.
         */
        const val TAG_LIBRARY = "LibraryFragmentTag"
        const val TAG_NEWSSTAND = "NewsstandFragmentTag"
    }

    protected open var mRadioGroupContainer: RelativeLayout? = null
    protected open var mRadioGroup: PSCustomRadioGroup? = null
    protected open var mSettingsButton: View? = null

    /**
     * Null until newsstandManagerReady runs, and switchToLibrary does nothing while it is null.
     */
    protected open var mLibrary: LibraryFragment? = null
    /**
     * Holds null, TAG_LIBRARY or TAG_NEWSSTAND; updateContents treats null the same as the
     * newsstand.
     */
    protected open var mLastSelected: String? = null
    /**
     * True only after a restore from saved state; the next newsstand check in
     * handleRadioButtonClick is then skipped once and the flag is cleared.
     */
    protected open var mIgnoreFirstSet: Boolean = false
    open var mPublicationGroupId: String? = null
    open var mSinglePublicationId: String? = null

    //endregion - Properties & Variables

    //---------------------------------------------------------------//
    // region - Lifecycle
    //---------------------------------------------------------------//

    override fun getPublicationGroupId(): String? = mPublicationGroupId

    override fun getSinglePublicationId(): String? = mSinglePublicationId

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            //Restore tabs state on screen rotate
            savedInstanceState?.let {
                // The key must match the one written in onSaveInstanceState; a missing key gives
                // null, which selects the newsstand.
                mLastSelected = savedInstanceState.getString("lastSelectedTag")
                // Set whenever a bundle exists, even if the saved tag was null.
                mIgnoreFirstSet = true
            }
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t))
        }
        super.onCreate(savedInstanceState)
    }
    //endregion - Lifecycle

    //---------------------------------------------------------------//
    // region - Abstract Overrides
    //---------------------------------------------------------------//
    override fun getLayout(): Int = R.layout.ps_fragment_todayspaper

    /**
     * Picks the tab from mLastSelected: for example, a restored "LibraryFragmentTag" leads to
     * switchToLibrary, while null or "NewsstandFragmentTag" leads to switchToNewsstand. The
     * publications argument is not read here.
     */
    override fun updateContents(
        publications: PublicationGroup?,
        publicationsMap: HashMap<String, ReaderEdition>?,
    ) {
        try {
            if (mLastSelected == null || mLastSelected == TAG_NEWSSTAND) {
                switchToNewsstand()
            } else {
                //Switch to tab that was last selected
                switchToLibrary()
            }
            // Runs whichever tab is shown, so the library already holds the map before the user
            // switches to it; it is a no-op while mLibrary is null.
            mLibrary?.loadPublicationGroups(publicationsMap)
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t))
        }
    }

    /**
     * Returns a new NewsstandFragment on each call.
     */
    override fun createPublicationFragment(): BasePublicationFragment? {
        return NewsstandFragment()
    }

    //endregion - Abstract Overrides

    //---------------------------------------------------------------//
    // region - Inherited Overrides
    //---------------------------------------------------------------//

    override fun onSaveInstanceState(outState: Bundle) {
        //Save current state of tabs
        outState.putString("lastSelectedTag", mLastSelected)
        super.onSaveInstanceState(outState)
    }

    /**
     * The base class sets up its views first; because both setups share one try, a throw from the
     * radio setup also skips the settings button.
     */
    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        try {
            setupRadioButtons(rootView)
            setupSettingsButton(rootView)
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t))
        }
    }

    override fun newsstandManagerReady() {
        super.newsstandManagerReady()
        try {
            // Runs after the base class has handled readiness, and before updateContents needs
            // mLibrary for switching and loading.
            mLibrary = createLibraryFragment()
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t))
        }
    }

    //endregion - Inherited Overrides

    //---------------------------------------------------------------//
    // region - Functions & Methods
    //---------------------------------------------------------------//

    protected open fun createLibraryFragment(): LibraryFragment {
        // After recreation the child fragment manager may still hold the library under
        // TAG_LIBRARY, and reusing it avoids adding a second instance. If the tag holds another
        // type, or the lookup throws, a fresh LibraryFragment is returned instead.
        try { //Instantiate fragments, check to make sure we're not re-adding pre-existing fragments
            childFragmentManager.findFragmentByTag(TodaysPaperFragment.TAG_LIBRARY)?.let {
                if (it is LibraryFragment) {
                    return@createLibraryFragment it
                }
            }
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t))
        }
        return LibraryFragment()
    }

    /**
     * Use the [rootView] to setup the settings button and listener to handle clicking
     */
    protected open fun setupSettingsButton(rootView: View?) {
        try {
            mSettingsButton = rootView?.findViewById(R.id.ps_todaysPaper_settingsButton)
            // The click listener is attached in a post, so it takes effect only after the view's
            // queued message runs; clicks before then do nothing.
            mSettingsButton?.post {
                mSettingsButton?.setOnClickListener {
                    openSettings()
                }
            }
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t))
        }
    }

    protected open fun openSettings() {
        try {
            // activity is passed as-is and may be null if the fragment is detached.
            mNewsstandManager?.openSettings(activity)
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t))
        }
    }

    /**
     * Use the [rootView] to setup the radio buttons under the header and listen for tab changes
     */
    protected open fun setupRadioButtons(rootView: View?) {
        try {
            // The radio group is searched inside the container; without the container no change
            // listener exists and tabs cannot be switched by click.
            mRadioGroupContainer = rootView?.findViewById(R.id.ps_todaysPaper_radioGroupContainer)
            mRadioGroupContainer?.let { radioGroupContainer ->
                mRadioGroup = radioGroupContainer.findViewById(R.id.ps_todaysPaper_radioGroup)
                mRadioGroup?.shouldBoldChecked(true)
                // The listener receives the checked button id, and its own try keeps one bad
                // switch from escaping into the radio group.
                mRadioGroup?.addChangeListener {
                    try {
                        handleRadioButtonClick(it)
                    } catch (t: Throwable) {
                        NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t))
                    }
                }
            }
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t))
        }
    }

    /**
     * Handles the [checkedId] click based on which tab was selected. One of the following: [NewsstandFragment] or [LibraryFragment] which is set appropiately and processes the logic.
     */
    protected open fun handleRadioButtonClick(checkedId: Int) {
        // Ids other than the two tab buttons are ignored. Only the newsstand branch clears
        // mIgnoreFirstSet, so a library check leaves the skip pending.
        try {
            if (checkedId == R.id.ps_todaysPaper_radioGroup_newsstand) {
                if (!mIgnoreFirstSet) {
                    switchToNewsstand()
                }
                mIgnoreFirstSet = false
            } else if (checkedId == R.id.ps_todaysPaper_radioGroup_library) {
                switchToLibrary()
            }
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t))
        }
    }

    /**
     * Hands the manager to the library and replaces the container's current fragment with it.
     * Unlike switchToNewsstand, mLastSelected is updated before the commit runs.
     */
    protected open fun switchToLibrary() {
        try {
            mLibrary?.let { library ->
                try {
                    library.mNewsstandManager = mNewsstandManager
                    mLastSelected = TAG_LIBRARY
                    // commit schedules the replace rather than running it at once; the runOnCommit
                    // block runs once the transaction is executed.
                    childFragmentManager.beginTransaction().replace(R.id.ps_todaysPaper_fragmentTarget, library, TAG_LIBRARY).runOnCommit {
                        try { //Update our library if the publications are already loaded
                            // When the map is not loaded yet, the library gets it later from
                            // updateContents instead.
                            if (mNewsstandManager?.mPublicationsMap != null) {
                                mLibrary?.loadPublicationGroups(mNewsstandManager?.mPublicationsMap)
                            }
                        } catch (t: Throwable) {
                            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t))
                        }
                    }.commit()
                } catch (t: Throwable) {
                    NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t))
                }
            }
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t))
        }
    }

    /**
     * Does nothing while the base class's mNewsstand is null. mLastSelected is set only inside the
     * commit callback and after loading, so a throw while loading leaves the previous tag in
     * place.
     */
    protected open fun switchToNewsstand() {
        try {
            mNewsstand?.let { newsstand ->
                try {
                    newsstand.mNewsstandManager = mNewsstandManager
                    childFragmentManager.beginTransaction().replace(R.id.ps_todaysPaper_fragmentTarget, newsstand, TAG_NEWSSTAND).runOnCommit {
                        try { //Load the current publication group into the newsstand if it is already loaded
                            if (mNewsstandManager?.mPublicationGroup != null) {
                                // The newsstand receives the manager's publication group, whereas
                                // the library receives the editions map.
                                mNewsstand?.loadPublicationGroups(mNewsstandManager?.mPublicationGroup)
                            }
                            mLastSelected = TAG_NEWSSTAND
                        } catch (t: Throwable) {
                            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t))
                        }
                    }.commit()
                } catch (t: Throwable) {
                    NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t))
                }
            }
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t))
        }
    }

    //endregion - Functions & Methods
}
