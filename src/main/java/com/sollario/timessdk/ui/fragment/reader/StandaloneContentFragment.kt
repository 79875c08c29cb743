package com.sollario.timessdk.ui.fragment.reader

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.adapter.FragmentPagerAdapter
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.reader_sdk.widget.DotProgressBar
import com.sollario.timessdk.R

/**
 * A popover over the reader that pages through its own content (an article's media, the helper
 * screens): a pager filled by loadContent, dots that follow the page, a close button. The page to
 * start on comes in the "currentpageindex" argument.
 */
abstract class StandaloneContentFragment : BaseFragment() {
    protected open var mAdapter: FragmentPagerAdapter? = null
    protected open var mContentContainer: ViewPager? = null
    protected open var mDotProgress: DotProgressBar? = null
    protected open var mCloseButton: View? = null
    protected open var mCurrentPageIndex: Int? = null

    abstract fun loadContent()

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        if (args != null && args.containsKey("currentpageindex")) mCurrentPageIndex = args.getInt("currentpageindex")
    }

    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        try {
            mContentContainer = rootView?.findViewById(R.id.standalone_contentContainer)
            mDotProgress = rootView?.findViewById(R.id.standalone_dotProgress)
            mCloseButton = rootView?.findViewById(R.id.standalone_closeButton)
            mCloseButton?.setOnClickListener { handleCloseClick(it) }
            mContentContainer?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    mCurrentPageIndex = position
                    mDotProgress?.currentPage = position
                    notifyPageChange(position)
                }
            })
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }

    override fun setupComponents() {
        super.setupComponents()
        loadContent()
    }

    protected open fun setupDotProgress(size: Int, initialIndex: Int) {
        mDotProgress?.visibility = View.VISIBLE
        mDotProgress?.setup(initialIndex, size) { page -> mContentContainer?.currentItem = page }
    }

    protected open fun hideDotProgress() {
        mDotProgress?.visibility = View.GONE
    }

    protected open fun notifyPageChange(position: Int) {
    }

    /** Without a subclass's own handling the popover takes itself off its fragment manager. */
    protected open fun handleCloseClick(closeBtn: View?) {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
