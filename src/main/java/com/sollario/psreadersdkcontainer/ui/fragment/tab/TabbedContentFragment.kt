/*
 * Base fragment for a screen with a TabLayout strip above a content area. setupViews finds the
 * views, applies colours from the styling manager and attaches a listener that bolds the selected
 * tab and calls updateContent. setupComponents restores the last selected tab and calls
 * updateContent. The selected index is kept in mLastSelected and saved both in the instance-state
 * bundle and in the internal preferences, under a key made of the class's simple name plus a fixed
 * suffix. The colour fields are read in setupViews, so they must be set before it runs.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.tab

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.tabs.TabLayout
import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.readerui.component.NewsstandManager
import com.sollario.utilities.ColourUtils

abstract class TabbedContentFragment : BaseFragment() {
    /**
     * Set in setupViews; stays null if the layout has no sollaRio_contentSelectorTabs view.
     */
    open var mContentSelectorTabs: TabLayout? = null
    protected open var mFragmentContainer: ViewGroup? = null
    protected open var mIgnoreFirstSet = false
    /**
     * A value of -1 means no tab has been recorded, and setupComponents then selects nothing.
     */
    protected open var mLastSelected = -1
    var tabTextColour: String? = null
    var inactiveTabTextColour: String? = null
    /**
     * When this is empty, setupViews skips the indicator colour, the tab container background and
     * the tab text colours.
     */
    var brandColour: String? = null
    var tabContainerColour: String? = null
    /**
     * A null value makes setTypeface use the default family with the requested style.
     */
    var mTabFontFace: Typeface? = null

    /**
     * Loads a fresh ps_tab_button_default and tints only its selected-state layer. The tint is the
     * brand colour, unless the styling manager supplies reader_icon_primary. Returns the drawable
     * unchanged if it is not a StateListDrawable, and null after reporting any error.
     */
    protected open fun createTabBackground(): Drawable? {
        return try {
            val background: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.ps_tab_button_default, null)
            var accentColour: Int = ColourUtils.convertRgbToColour(brandColour)
            val existingManager = ReaderManagerInstance.getInstance().stylingManager
            if (existingManager != null) {
                accentColour = existingManager.getColor("reader_icon_primary", accentColour)
            }
            if (background is StateListDrawable) {
                val drawable = background.run {
                    var d: Drawable? = null
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val index: Int = findStateDrawableIndex(intArrayOf(android.R.attr.state_selected))
                        d = getStateDrawable(index)
                    } else {
                        // Older platforms only expose these methods through reflection
                        val getStateDrawableIndex = StateListDrawable::class.java.getMethod("getStateDrawableIndex", IntArray::class.java)
                        val getStateDrawable = StateListDrawable::class.java.getMethod("getStateDrawable", Int::class.javaPrimitiveType)
                        val index = getStateDrawableIndex.invoke(this, intArrayOf(android.R.attr.state_selected)) as Int
                        d = getStateDrawable.invoke(this, index) as Drawable
                    }
                    d
                }
                // mutate keeps the tint off other drawables loaded from the same resource;
                // SRC_ATOP keeps the layer's shape and alpha but replaces its colour.
                drawable?.mutate()?.setColorFilter(PorterDuffColorFilter(accentColour, PorterDuff.Mode.SRC_ATOP))
            }
            background
        } catch (err: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, err))
            null
        }
    }

    /**
     * Searches depth first and returns the first TextView in child order. It returns null for a
     * null view, when nothing is found, or after reporting an error.
     */
    protected open fun findTextView(tab: View?): TextView? {
        try {
            if (tab is ViewGroup) {
                for (index in 0 until tab.childCount) {
                    val t = findTextView(tab.getChildAt(index))
                    if (t != null) {
                        return t
                    }
                }
            } else if (tab is TextView) return tab
        } catch (err: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.simpleName,
                    err
                )
            )
        }
        return null;
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a bundle without the key selects tab 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            try {
                mLastSelected =
                    savedInstanceState.getInt(this::class.java.simpleName + PS_LAST_SELECTED_TAG)
                mIgnoreFirstSet = true;
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }

        // The index is restored before super.onCreate, so anything the base class triggers sees
        // the restored value.
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(this::class.java.simpleName + PS_LAST_SELECTED_TAG, mLastSelected)
        // commit writes synchronously, so the value is stored before the state save completes.
        ReaderPreferences.getInternalPrefs().edit()
            .putInt(this::class.java.simpleName + PS_LAST_SELECTED_TAG, mLastSelected).commit();
        super.onSaveInstanceState(outState)
    }

    override fun setupComponents() {
        super.setupComponents()
        try {
            // The preference value wins over the bundle value; the current mLastSelected is used
            // only when the preference is missing.
            mLastSelected = ReaderPreferences.getInternalPrefs().getInt(
                this::class.java.simpleName + PS_LAST_SELECTED_TAG, mLastSelected
            );
            if (mLastSelected != -1) {
                // getTabAt returns null for an out-of-range index, so a stale index selects
                // nothing. Selecting a tab fires onTabSelected, so updateContent can run twice
                // here.
                mContentSelectorTabs?.getTabAt(mLastSelected)?.select()
            }
            updateContent()
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        if (rootView != null) {
            try {
                // Posted to the view's queue, so the background is applied after the current setup
                // finishes.
                rootView.post {
                    val existingManager = ReaderManagerInstance.getInstance().stylingManager
                    existingManager?.applyBackgroundColor(
                        rootView,
                        "reader_primary",
                        ColourUtils.convertRgbToColour(tabContainerColour)
                    )
                }
                // Looks up the content area, then the tab strip; all tab work below needs the
                // strip.
                mFragmentContainer = rootView.findViewById<ViewGroup?>(R.id.sollaRio_contentTarget)
                mContentSelectorTabs =
                    rootView.findViewById<TabLayout?>(R.id.sollaRio_contentSelectorTabs)
                if (mContentSelectorTabs != null) {
                    val existingManager = ReaderManagerInstance.getInstance().stylingManager
                    if (existingManager != null) {
                        if (!TextUtils.isEmpty(brandColour)) {
                            val colour = existingManager.getColor("reader_icon_primary", ColourUtils.convertRgbToColour(brandColour))
                            mContentSelectorTabs?.setSelectedTabIndicatorColor(colour)
                            if (!TextUtils.isEmpty(tabContainerColour)) {
                                existingManager.applyBackgroundColor(
                                    mContentSelectorTabs,
                                    "reader_primary",
                                    ColourUtils.convertRgbToColour(tabContainerColour)
                                )
                            }

                            setTabTextColour()
                        }
                    }

                        // Attached whether or not styling was applied; only a tab change restyles
                        // text and calls updateContent.
                        mContentSelectorTabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                            override fun onTabReselected(tab: TabLayout.Tab?) {
                            }

                            override fun onTabUnselected(tab: TabLayout.Tab?) {
                                findTextView(tab?.view)?.setTypeface(mTabFontFace, Typeface.NORMAL)
                            }

                            override fun onTabSelected(tab: TabLayout.Tab?) {
                                findTextView(tab?.view)?.setTypeface(mTabFontFace, Typeface.BOLD)
                                updateContent()
                            }

                        })

                    // Gives each tab its own background from createTabBackground and its starting
                    // weight, bold if selected and normal otherwise. This happens only when a
                    // styling manager exists.
                    if (existingManager != null) {
                        val tabCount = mContentSelectorTabs?.tabCount ?: 0
                        for (index in 0 until tabCount) {
                            val tab = mContentSelectorTabs?.getTabAt(index)
                            tab?.view?.background = createTabBackground()
                            findTextView(tab?.view)?.let { textView ->
                                if (tab?.isSelected == true) {
                                    textView.setTypeface(mTabFontFace, Typeface.BOLD);
                                } else {
                                    textView.setTypeface(mTabFontFace);
                                }
                            }
                        }
                    }
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    protected open fun updateContent() {
        // Records the current tab; 0 when there is no tab strip, and -1 (TabLayout's value) when
        // no tab is selected.
        mLastSelected = mContentSelectorTabs?.selectedTabPosition ?: 0
    }

    /**
     * Needs both colour strings and a styling manager. The selected colour may be replaced by
     * reader_text_primary. A colour equal to Color.TRANSPARENT (0) skips the update, so the strip
     * keeps its existing colours.
     */
    protected open fun setTabTextColour() {
        try {
            if (!TextUtils.isEmpty(tabTextColour) && !TextUtils.isEmpty(inactiveTabTextColour)) {
                val existingManager = ReaderManagerInstance.getInstance().stylingManager
                if (existingManager != null) {
                    val inactiveTabColour =
                        ColourUtils.convertRgbToColour(inactiveTabTextColour)
                    val tabColour = ColourUtils.convertRgbToColour(tabTextColour)
                    val tabTextColour = existingManager.getColor("reader_text_primary", tabColour)
                    if (tabTextColour != Color.TRANSPARENT && inactiveTabColour != Color.TRANSPARENT)
                        mContentSelectorTabs?.setTabTextColors(inactiveTabColour, tabTextColour)
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    companion object {
        /**
         * Suffix of the key used for both the bundle and the preferences; for a subclass named
         * NewsTabs the key is NewsTabslastSelectedTag.
         */
        private const val PS_LAST_SELECTED_TAG = "lastSelectedTag";
    }
}
