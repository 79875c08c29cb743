/*
 * Shows a list of publications as pages of a ViewPager with a TabLayout tied to it. setupViews
 * finds both views, makes the adapter, applies the optional colour strings and then fills the
 * adapter through updatePublications. setPublicationsList may be called before or after the views
 * exist: the list is kept in mPublications and reaches the adapter either at once or when
 * setupViews runs. mReadyListener hears only after the views are set up and the list applied.
 */
package com.sollario.readerui.fragment

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.PublicationPagerAdapter
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.utilities.ColourUtils

/**
 * Several publications side by side: one tab a publication of the list, each page made by the
 * adapter from createAdapter (a SinglePublicationFragment a publication unless a subclass says
 * otherwise). The tabs show only when there is more than one publication.
 */
open class MultiPublicationFragment : BaseFragment() {
    /**
     * Called at the end of setupViews, after the current list is in the adapter; it is not called
     * if setup throws first.
     */
    var mReadyListener: (() -> Unit)? = null
    var mApiKey: String? = null
    var mTabFontFace: Typeface? = null
    /**
     * Colour strings are turned into colours by ColourUtils; a null or empty one leaves the tabs'
     * own styling in place.
     */
    var tabTextColour: String? = null
    var inactiveTabTextColour: String? = null
    var tabContainerColour: String? = null
    var brandColour: String? = null

    protected open var mPublications: ArrayList<PublicationModel>? = null
    protected open var mAdapter: PublicationPagerAdapter? = null
    protected open var mTabs: TabLayout? = null
    protected open var mPager: ViewPager? = null

    override fun getLayout(): Int = R.layout.ps_fragment_multipublication

    /**
     * Subclasses may return another adapter; a null adapter leaves the pager empty and makes
     * updatePublications do nothing.
     */
    open fun createAdapter(): PublicationPagerAdapter? = PublicationPagerAdapter(childFragmentManager)

    /** A null list keeps the current one. */
    fun setPublicationsList(publications: ArrayList<PublicationModel>?) {
        if (publications != null) mPublications = publications
        updatePublications()
    }

    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        try {
            mTabs = rootView?.findViewById(R.id.ps_multiPublication_tabs)
            mPager = rootView?.findViewById(R.id.ps_multiPublication_pager)
            mAdapter = createAdapter()
            mPager?.adapter = mAdapter
            // Tied after the adapter is set, so the tabs take their titles and count from it.
            mTabs?.setupWithViewPager(mPager)
            val stylingManager = ReaderManagerInstance.getInstance().stylingManager
            if (!TextUtils.isEmpty(brandColour)) {
                val colour = ColourUtils.convertRgbToColour(brandColour)
                // The styling manager's reader_icon_primary colour wins when it has one; the brand
                // colour is its fallback, and is used directly when there is no styling manager.
                mTabs?.setSelectedTabIndicatorColor(stylingManager?.getColor("reader_icon_primary", colour) ?: colour)
            }
            if (!TextUtils.isEmpty(tabTextColour) && !TextUtils.isEmpty(inactiveTabTextColour)) {
                // Both colours must be given: the inactive one is the normal text colour and
                // tabTextColour the selected one.
                mTabs?.setTabTextColors(ColourUtils.convertRgbToColour(inactiveTabTextColour), ColourUtils.convertRgbToColour(tabTextColour))
            }
            if (!TextUtils.isEmpty(tabContainerColour)) {
                mTabs?.setBackgroundColor(ColourUtils.convertRgbToColour(tabContainerColour))
            }
            updatePublications()
            mReadyListener?.invoke()
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }

    protected open fun updatePublications() {
        val adapter = mAdapter ?: return
        adapter.setContents(mPublications ?: ArrayList())
        adapter.notifyDataSetChanged()
        // Tabs show only for two or more publications: with 0 or 1, or a null list, the tab strip
        // is GONE.
        mTabs?.visibility = if ((mPublications?.size ?: 0) > 1) View.VISIBLE else View.GONE
    }
}
