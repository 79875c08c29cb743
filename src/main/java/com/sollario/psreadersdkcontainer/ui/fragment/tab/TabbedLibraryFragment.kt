/*
 * Shows a two-tab library screen that puts either a bookmarks or a downloads child fragment into
 * one content container, chosen by the selected tab. updateContent reads the tab position and
 * calls one of the two switch methods. Each switch removes the other child, reuses a child already
 * registered under its own tag or builds one through an overridable factory, then replaces the
 * container's content with it. The two nullable fields track the children that this class has
 * added. Tab text colours come from the styling manager, with the configured colour strings as
 * fallbacks.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.tab

import android.text.TextUtils
import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioBookmarksFragment
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioDownloadsFragment
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.utilities.ColourUtils

open class TabbedLibraryFragment : TabbedContentFragment()
{
    /**
     * Each tag is used both to look up an existing child fragment and to register a new one, so a
     * child the manager already holds is reused rather than duplicated.
     */
    companion object {
        const val TAG_BOOKMARKS = "bookmarksFragment"
        const val TAG_DOWNLOADS = "downloadsFragment"
    }

    protected open var mBookmarksFragment : SollaRioBookmarksFragment? = null
    protected open var mDownloadsFragment : SollaRioDownloadsFragment? = null

    override fun getLayout(): Int {
        return R.layout.ps_fragment_library_tabbed
    }

    /**
     * Subclasses may override this to supply their own fragment; returning null makes
     * switchToBookmarks show nothing new.
     */
    protected open fun createBookmarksFragment() : SollaRioBookmarksFragment? {
        return SollaRioBookmarksFragment()
    }

    protected open fun createDownloadsFragment() : SollaRioDownloadsFragment? {
        return SollaRioDownloadsFragment()
    }

    override fun setTabTextColour() {
        try {
            //Prepare Text Colour
            if (!TextUtils.isEmpty(tabTextColour) && !TextUtils.isEmpty(inactiveTabTextColour)) {
                val stylingManager = ReaderManagerInstance.getInstance().stylingManager
                if (stylingManager != null) {
                    // setTabTextColors takes the normal colour first and the selected colour
                    // second, so the inactive colour goes first and the active one second.
                    val colorStateList: Int = stylingManager.getColor("reader_text_primary", ColourUtils.convertRgbToColour(inactiveTabTextColour))
                    val colorAccentStateList: Int = stylingManager.getColor("reader_text_primary_dark", ColourUtils.convertRgbToColour(tabTextColour))
                    // A zero result from either lookup skips the update, and the tabs keep their
                    // existing colours.
                    if (colorAccentStateList != 0 && colorStateList != 0) {
                        mContentSelectorTabs?.setTabTextColors(colorStateList, colorAccentStateList)
                    }
                }
            }
        } catch (t: Throwable) {
            // Any failure here is only logged, and the tab colours are left unchanged.
            t.printStackTrace()
        }
    }

    protected open fun switchToBookmarks() {
        try {
            //Remove the downloads fragment
            mDownloadsFragment?.apply {
                try {
                    // The other child is removed first so that only one fragment stays attached to
                    // the screen.
                    this@TabbedLibraryFragment.childFragmentManager.beginTransaction().remove(this).commit()
                    mDownloadsFragment = null
                } catch (t : Throwable) {
                    t.printStackTrace()
                }
            }

            //Get Bookmarks Fragment
            val oldFragment = childFragmentManager.findFragmentByTag(TAG_BOOKMARKS)
            // A fragment found under the tag but of another type is ignored, and a new one is
            // created.
            mBookmarksFragment = if (oldFragment is SollaRioBookmarksFragment) oldFragment else null
            if (mBookmarksFragment == null) {
                mBookmarksFragment = createBookmarksFragment()
            }

            //Switch it into View
            mBookmarksFragment?.apply {
                try {
                    // replace clears whatever is in the container and registers this fragment
                    // under the tag, so a later lookup by that tag can find it.
                    this@TabbedLibraryFragment.childFragmentManager.beginTransaction()
                            .replace(R.id.sollaRio_contentTarget, this, TAG_BOOKMARKS)
                            .commit()
                } catch (t : Throwable) {
                    t.printStackTrace()
                }
            }
        } catch (t : Throwable) {
            t.printStackTrace()
        }
    }

    protected open fun switchToDownloads() {
        try {
            //Remove the bookmarks fragment
            mBookmarksFragment?.apply {
                try {
                    this@TabbedLibraryFragment.childFragmentManager.beginTransaction().remove(this).commit()
                    mBookmarksFragment = null
                } catch (t : Throwable) {
                    t.printStackTrace()
                }
            }

            //Get Downloads Fragment
            val oldFragment = childFragmentManager.findFragmentByTag(TAG_DOWNLOADS)
            // Same reuse-or-create rule as for bookmarks, keyed on the downloads tag.
            mDownloadsFragment = if (oldFragment is SollaRioDownloadsFragment) oldFragment else null
            if (mDownloadsFragment == null) {
                mDownloadsFragment = createDownloadsFragment()
            }

            //Switch it into View
            mDownloadsFragment?.apply {
                try {
                    this@TabbedLibraryFragment.childFragmentManager.beginTransaction()
                            .replace(R.id.sollaRio_contentTarget, this, TAG_DOWNLOADS)
                            .commit()
                } catch (t : Throwable) {
                    t.printStackTrace()
                }
            }
        } catch (t : Throwable) {
            t.printStackTrace()
        }
    }

    override fun updateContent() {
        super.updateContent()

        // Position 0, or a missing tab layout, selects bookmarks; any other position selects
        // downloads.
        if ((mContentSelectorTabs?.selectedTabPosition ?: 0) == 0) {
            switchToBookmarks()
        } else {
            switchToDownloads()
        }
    }

}
