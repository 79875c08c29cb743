/*
 * Sets up the list, asks the subclass for its adapter and view model, and feeds the view model's
 * paging data into the adapter while the view is at least started. Taps come back from the view
 * model as article clicks. Each click opens the article or the paywall after a one-off entitlement
 * check. The subscriptions and the list reference are dropped with the view.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.base.ui.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.core.UiComponents
import uicomponents.model.Entitlement
import uicomponents.model.feeditem.ArticleClick

/**
 * Base of the paged story lists (a section's page, My News): the list (the layout's news_list) shows
 * the view model's pages through the subclass's adapter, hands the adapter's load states back to
 * the view model, and opens a tapped story, or the paywall when the reader may not read it.
 */
abstract class NewsListFragment<B : ViewBinding>(@LayoutRes layoutRes: Int) : BaseFragment<B>(layoutRes) {

    @Inject lateinit var appInterface: BaseAppInterface

    @Inject lateinit var poolProvider: Provider<NewsFeedViewPool>

    protected val disposables = CompositeDisposable()

    /**
     * Null before onViewCreated and after onDestroyView, so subclasses must allow for both.
     */
    protected var recyclerView: RecyclerView? = null

    /**
     * The JvmName keeps this method's JVM signature from clashing with the getRecyclerView
     * accessor that the property itself generates.
     */
    @JvmName("findRecyclerView")
    fun getRecyclerView(): RecyclerView? = recyclerView

    abstract fun createAdapter(): FeedAdapter?

    abstract fun createPresenter(): BaseArticleViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.news_list)
        setupRecyclerView()
        initDisposables()
        // A subclass that returns null gets the list but no paging or click handling.
        val adapter = createAdapter() ?: return
        val viewModel = createPresenter()
        viewModel.collectLoadStates(adapter.pages)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and starts afresh when it
            // returns, so nothing is submitted to a stopped view. collectLatest drops a submission
            // still running when newer data arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.pagingData().collectLatest { adapter.submitData(it) } }
                launch { viewModel.articleClicks.collect { openArticle(it) } }
            }
        }
    }

    open fun setupRecyclerView() {
        recyclerView?.apply {
            // A layout manager already set by the layout or a subclass is kept; only a missing one
            // is replaced with a vertical linear one.
            if (layoutManager == null) layoutManager = LinearLayoutManager(context)
            adapter = createAdapter()
        }
    }

    open fun initDisposables() {}

    private fun openArticle(click: ArticleClick) {
        // take(1).single(true) turns the entitlement stream into one answer: its first value, or
        // true if it completes without emitting.
        disposables.add(
            appInterface.observeArticle(click.articleId).take(1).single(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ entitled ->
                    val activity = activity ?: return@subscribe
                    // The fragment's "path" argument, which may be null, goes along to both the
                    // article and the paywall.
                    val path = arguments?.getString("path")
                    if (entitled) {
                        appInterface.openArticleAtPath(activity, click, path)
                    } else {
                        // The entitlement depends on uicConfig.isAFR: AFR_ARTICLE when it is set,
                        // METRO_ARTICLE otherwise.
                        val entitlement = if (UiComponents.uicConfig.isAFR) Entitlement.AFR_ARTICLE else Entitlement.METRO_ARTICLE
                        appInterface.openPaywallWithInternalArticle(activity, entitlement, false, null, path, click)
                    }
                }, { Logger.e(it) })
        )
    }

    override fun onDestroyView() {
        disposables.clear()
        // Detaching the adapter lets the list release its rows before the view is destroyed.
        recyclerView?.adapter = null
        recyclerView = null
        super.onDestroyView()
    }
}
