/*
 * Shows one news section's feed, built from a section's name and path passed in as fragment
 * arguments. While the view is at least started, the view model's loading, error and
 * load-more-error flows are collected and drive the progress bar, the error layout and snackbars.
 * The adapter is created in setupRecyclerView, kept in presenter, handed to the base class through
 * createAdapter and dropped in onDestroyView. Retry actions, from the error layout's button or a
 * snackbar, are sent to that adapter.
 */
package com.calbevel.ink.metro.module.main.sections.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import com.calbevel.ink.metro.R
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uicomponents.core.network.NetworkUnavailableException
import uicomponents.model.SectionItemModel
import unnamed.Logger
import unnamed.FeedAdapter as NewsFeedAdapter
import unnamed.FragmentSectionsBinding
import unnamed.NewsFeedItemDiff as NewsFeedDependencies
import unnamed.NewsListFragment
import unnamed.SectionPagingViewModel as SectionNewsFeedViewModel
import unnamed.SnackbarUtils.Companion as SnackbarHelper
import unnamed.ViewUtils

@AndroidEntryPoint(NewsListFragment::class)
class SectionFragment @Inject constructor() : Hilt_SectionFragment<FragmentSectionsBinding>(
    R.layout.fragment_sections
) {
    /**
     * Arguments keys are private, so newInstance is the way to pass the title and path in.
     */
    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_PATH = "path"
        fun newInstance(sectionItemModel: SectionItemModel): Fragment {
            val sectionFragment = SectionFragment()
            val args = bundleOf(
                EXTRA_TITLE to sectionItemModel.section.name,
                EXTRA_PATH to sectionItemModel.section.path
            )
            sectionFragment.arguments = args
            return sectionFragment
        }
    }

    /**
     * Read once on first access; requireNotNull throws if the fragment has no arguments, and a
     * missing title key gives "".
     */
    val title: String by lazy {
        requireNotNull(arguments).getString(EXTRA_TITLE, "")
    }

    private val viewModel by viewModels<SectionNewsFeedViewModel>()
    /**
     * Holds the feed adapter; null before setupRecyclerView and after onDestroyView, so every use
     * goes through a safe call.
     */
    private var presenter: NewsFeedAdapter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If binding is still null here, no listener is attached and the retry button does
        // nothing.
        setupRetryButton()
    }

    override fun onDestroyView() {
        // Cleared before super so the adapter, which holds viewLifecycleOwner, is not kept past
        // the destroyed view.
        setPresenter(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view goes below STARTED and restarts from scratch on the
            // next start; launchIn(this) runs the three collectors side by side as children of
            // this block.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null value means no pending error, so only non-null messages reach the
                // snackbar.
                viewModel.loadMoreErrorFlow
                    .filterNotNull()
                    .onEach {
                        showLoadMoreError(it)
                    }
                    .catch { Logger.e(it) }
                    .launchIn(this)

                viewModel.loadingFlow
                    .onEach {
                        showProgressBar(it)
                    }
                    .catch { Logger.e(it) }
                    .launchIn(this)

                viewModel.errorFlow
                    .filterNotNull()
                    .onEach {
                        handleErrorState(it)
                    }
                    .catch { Logger.e(it) }
                    .launchIn(this)
            }
        }
    }

    override fun setupRecyclerView() {
        // The adapter is stored before the base setup runs, so createAdapter already returns it if
        // it is called during that setup.
        setPresenter(
            NewsFeedAdapter(NewsFeedDependencies, title, viewLifecycleOwner)
        )
        super.setupRecyclerView()
        // Tags the list with the section path from the view model.
        recyclerView?.tag = viewModel.path
    }

    override fun createAdapter(): NewsFeedAdapter? = presenter

    override fun createPresenter(): SectionNewsFeedViewModel = viewModel

    protected fun setPresenter(presenter: NewsFeedAdapter?) {
        this.presenter = presenter
    }

    private fun handleErrorState(errorState: SectionNewsFeedViewModel.ErrorStatus) {
        // successLoad means content is showing, so the full-screen error is hidden and any message
        // appears only as a snackbar; an empty message shows nothing.
        if (errorState.successLoad) {
            hideErrorLayout()
            binding?.let { binding ->
                if (errorState.errorMessage.isNotEmpty()) {
                    SnackbarHelper.make(binding.sectionContainer, errorState.errorMessage, Snackbar.LENGTH_LONG).show()
                }
            }
        } else {
            // With no content loaded, the full error layout replaces the list.
            showErrorContent(errorState.errorMessage, errorState.throwable)
        }
    }

    private fun setupRetryButton() {
        binding?.errorLayout?.retryButton?.setOnClickListener {
            presenter?.retry()
        }
    }

    private fun showErrorContent(message: String, error: Throwable?) {
        binding?.let { binding ->
            val layout = binding.errorLayout
            val errorLayout = layout.root
            ViewUtils.show(errorLayout)
            layout.messageText.text = message

            // The title depends only on the exception type: NetworkUnavailableException gets the
            // no-internet text, anything else, null included, gets the generic one.
            val errorContentText = if (error is NetworkUnavailableException) {
                getString(R.string.error_no_internet_loading)
            } else {
                getString(R.string.error_loading_content)
            }
            binding.errorLayout.titleText.text = errorContentText
        }
    }

    private fun hideErrorLayout() {
        binding?.let { binding ->
            binding.errorLayout?.root?.let { errorLayout ->
                ViewUtils.hide(errorLayout)
            }
        }

    }

    private fun showLoadMoreError(message: String) {
        var errorMessage = message
        // An empty message falls back to the generic unknown-error text.
        if (errorMessage.isEmpty()) {
            errorMessage = getString(R.string.error_unknown)
        }
        view?.let {
            val snackbar = SnackbarHelper.make(it, errorMessage, Snackbar.LENGTH_LONG)
            // Dismissal by timeout or swipe clears the adapter's load-more error.
            val callback = object : Snackbar.Callback() {
                override fun onDismissed(snackbar: Snackbar?, event: Int) {
                    super.onDismissed(snackbar, event)
                    // Dismissed without a retry: drop the pending load-more error
                    createAdapter()?.clearError()
                }
            }
            snackbar.addCallback(callback)
            snackbar.setAction(R.string.retry) {
                // Tapping the action also dismisses the snackbar; the callback is removed first so
                // clearError does not run alongside the retry.
                snackbar.removeCallback(callback)
                createAdapter()?.retry()
            }
            val color = ResourcesCompat.getColor(resources, R.color.sky_blue, null)
            snackbar.setActionTextColor(color)
            // Replaces the LENGTH_LONG given to make with 5000 ms, five seconds.
            snackbar.duration = 5_000
            snackbar.show()
        }
    }

    private fun showProgressBar(show: Boolean) {
        binding?.let { binding ->
            if (show) {
                ViewUtils.show(binding.progressBar)
                ViewUtils.hide(binding.errorLayout.root)
            } else {
                ViewUtils.hide(binding.progressBar)
            }
        }
    }
}
