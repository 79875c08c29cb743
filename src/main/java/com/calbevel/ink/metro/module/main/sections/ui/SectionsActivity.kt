/*
 * Shows one section as a toolbar with a title, an optional property link, and a tabbed ViewPager
 * of sub-section pages, moving between loading, content and error views. onCreate starts a
 * performance trace and launches collectors on the view model's path, title, items and
 * selectedIndex flows. The first non-empty items list swaps the loading view for content, stops
 * the trace, and builds the pager adapter and tabs. Page selection runs both ways: swipes go to
 * the view model through setSelectedIndex, and selectedIndex emissions move the pager, except -1.
 */
package com.calbevel.ink.metro.module.main.sections.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.base.ui.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.utils.PerformanceTraceHelper
import uicomponents.model.SectionItemModel
import uicomponents.model.more.SubSection
import unnamed.ActivitySectionBinding
import androidx.fragment.app.FragmentStatePagerAdapter as BasePagerAdapter
import unnamed.ContextToasts
import unnamed.createFragment
import unnamed.FragmentWebView
import unnamed.ErrorReporting
import unnamed.NewsFeedViewPool
import unnamed.SectionViewModel
import unnamed.FragmentWebView as WebFragment
import unnamed.createBundle
import unnamed.gone
import unnamed.hide
import unnamed.show

@AndroidEntryPoint(BaseActivity::class)
class SectionsActivity : Hilt_SectionsActivity<ActivitySectionBinding>(R.layout.activity_section) {

    companion object {
        /**
         * Puts the path in the "path" extra; if createBundle returns null the intent is sent
         * without extras. NEW_TASK lets a non-Activity context start it, and CLEAR_TOP clears
         * activities above an existing instance in the task.
         */
        fun start(caller: Context, path: String) {
            val extras = createBundle(
                "path" to path
            )
            val i = Intent(caller, SectionsActivity::class.java)
            if (extras != null) {
                i.putExtras(extras)
            }
            caller.startActivity(i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
    }

    @Inject
    lateinit var customTabsManager: CustomTabsManager

    @Inject
    lateinit var newsFeedRecyclerViewPool: NewsFeedViewPool

    @Inject
    lateinit var performanceTraceHelper: PerformanceTraceHelper

    /**
     * Scoped to this activity and the source of every flow collected in registerState.
     */
    private val viewModel: SectionViewModel by viewModels()

    /**
     * Kept so setupPager can detach the previous listener before it attaches a new one.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Asserts the binding is non-null, so reading it while the binding is null throws.
     */
    override val rootView2: View
        get() = binding!!.coordinatorLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerState()
        // The matching stopTrace is in showContent, so the trace stays open until a non-empty
        // items list arrives.
        performanceTraceHelper.startTrace("index_page_tti")
    }

    override fun onDestroy() {
        newsFeedRecyclerViewPool.release()
        super.onDestroy()
    }

    /**
     * Returns true for every item, so no item is handed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onResume() {
        // Clearing the adapter's remembered position makes the next setPrimaryItem call
        // handleItemClick again for the current page, even if the page did not change.
        binding?.apply {
            (sectionViewPager.adapter as? SectionsAdapter)?.resetSelection()
        }
        super.onResume()
    }

    /**
     * Each flow is collected in its own lifecycleScope coroutine, so the four collectors run
     * independently until the scope is cancelled.
     */
    private fun registerState() {
        lifecycleScope.launch {
            viewModel.path.collect { path ->
                bindPropertyLink(path)
            }
        }
        lifecycleScope.launch {
            viewModel.title.collect { title ->
                setTitle(title)
            }
        }
        // Loading shows before the first emission, and an empty list leaves it showing. An
        // exception from the flow or from the setup calls ends this collector, shows the default
        // error and reports the exception.
        lifecycleScope.launch {
            try {
                showLoading()
                viewModel.items.collect { items ->
                    if (items.isNotEmpty()) {
                        showContent()
                        setupPager(items)
                        setupTabs(items)
                    }
                }
            } catch (ex: Exception) {
                showError()
                ErrorReporting.errorReporter.report(ex)
            }
        }
        lifecycleScope.launch {
            // setCurrentPage ignores -1, so that value leaves the pager where it is.
            viewModel.selectedIndex.collect { index ->
                setCurrentPage(index)
            }
        }
    }

    private fun bindPropertyLink(path: String?) {
        binding?.propertyLink?.apply {
            // The link is visible only for the exact path "/property"; a null path hides it and
            // sets no click listener.
            isVisible = path == "/property"
            path?.let { sectionPath ->
                setOnClickListener {
                    lifecycleScope.launch {
                        // Runs in lifecycleScope because resolveFirstLink is a suspend call; a
                        // null result does nothing.
                        val link = viewModel.resolveFirstLink(sectionPath)
                        link?.let {
                            ContextToasts.openLink(this@SectionsActivity, it)
                        }
                    }
                }
            }
        }
    }

    private fun setupTabs(sections: List<SectionItemModel>) {
        binding?.apply {
            // With fewer than two sections the tab strip is hidden and the toolbar gets the same
            // scroll flags value as web pages in onPageSelected. The pager is still attached to
            // the tab layout either way.
            if (sections.size < 2) {
                (toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = -2
                sectionTabLayout.gone()
            }
            sectionTabLayout.setupWithViewPager(sectionViewPager)
        }
    }

    private fun setTitle(title: String) {
        // Runs on every title emission; the action bar title is blanked so that only titleText
        // shows the title.
        setSupportActionBar(binding?.toolbar)
        binding?.apply {
            supportActionBar?.title = ""
            titleText.text = title
        }
    }

    private fun setupPager(sections: List<SectionItemModel>) {
        binding?.apply {
            // A new adapter is built on each emission, which replaces all pages.
            sectionViewPager?.adapter = SectionsAdapter(sections, supportFragmentManager)
        }
        binding?.apply {
            // A listener is added every time items emit and the previous one is removed first, so
            // only the listener for the current section list stays attached.
            pageChangeListener?.let { sectionViewPager?.removeOnPageChangeListener(it) }
            sectionViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    binding?.apply {
                        // SubSections with a non-null url get the fixed flags value; every other
                        // page scrolls the toolbar away, brings it back on any upward scroll and
                        // snaps it.
                        when (sections[position].section) {
                            is SubSection ->  {
                                if ((sections[position].section as SubSection).url != null) {
                                    (toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = -2
                                } else {
                                    (toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                                }
                            }
                            else -> (toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                        }
                    }
                    // Keeps the view model's selected index in step with swipes and tab taps.
                    viewModel.setSelectedIndex(position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            }.also { pageChangeListener = it })
        }
    }

    /**
     * Hides the toolbar container and progress bar so only the error layout is left; the message
     * defaults to the server_error string.
     */
    private fun showError(errorMessage: String = getString(R.string.server_error)) {
        binding?.apply {
            toolbarContainer.hide()
            errorLayout.root.show()
            sectionProgressBar.hide()
            errorLayout.errorText.text = errorMessage
        }
    }

    private fun showContent() {
        binding?.apply {
            toolbarContainer.show()
            errorLayout.root.hide()
            sectionLoadingLayout.hide()
            sectionProgressBar.hide()
        }
        // Runs on each non-empty emission, not only the first.
        performanceTraceHelper.stopTrace("index_page_tti")
    }

    private fun showLoading() {
        binding?.apply {
            toolbarContainer.hide()
            errorLayout.root.hide()
            sectionLoadingLayout.show()
            sectionProgressBar.show()
        }
    }

    private fun setCurrentPage(selectedIndex: Int) {
        if (selectedIndex != -1) {
            binding?.sectionViewPager?.currentItem = selectedIndex
        }
    }

    inner class SectionsAdapter(private val subSections: List<SectionItemModel>, fm: FragmentManager) :
            BasePagerAdapter(fm) {
        /**
         * -1 means no primary page has been reported since creation or the last resetSelection.
         */
        private var selectedPosition = -1
        override fun getCount(): Int {
            return subSections.size
        }

        override fun getItem(position: Int): Fragment {
            val section = subSections[position].section
            // True only for a SubSection whose url is non-null and non-empty; a url of "" gives a
            // SectionFragment.
            val isInAppBrowser = section is SubSection && section.url?.isNotEmpty() ?: false

            return if (isInAppBrowser) {
                // The web page is loaded with caching and the fragment's own toolbar off, and
                // links open inside it.
                FragmentWebView.createFragment(WebFragment(), arrayOf(
                        "url" to (section as SubSection).url,
                        "cacheEnabled" to false,
                        "toolbarEnabled" to false,
                        "loadLinkInternal" to true
                ))
            } else {
                SectionFragment.newInstance(subSections[position])
            }
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            // setPrimaryItem can be called many times for the same page, so handleItemClick runs
            // only when the position changes. Going from 0 to 1 calls handleItemClick(1) once;
            // later calls for 1 do nothing until resetSelection.
            if (selectedPosition != position) {
                selectedPosition = position
                subSections[position].handleItemClick(position)
            }
            super.setPrimaryItem(container, position, `object`)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Tab labels come from each section's name, in list order.
            return subSections[position].section.name
        }

        fun resetSelection() {
            selectedPosition = -1
        }
    }
}
