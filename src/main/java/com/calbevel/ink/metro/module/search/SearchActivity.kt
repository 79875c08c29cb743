/*
 * Hosts the search screen as Compose content inside a view container and routes item clicks and
 * back presses out of the Compose tree. On creation it records a search-click event, builds a
 * ComposeView that renders searchRoute inside InkTheme, and places that view as the container's
 * only child. Item selection hands off to onSearchItemClicked, and back presses are tracked before
 * being passed to the back dispatcher.
 */
package com.calbevel.ink.metro.module.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.calbevel.ink.metro.base.ui.BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint
import uicomponents.model.feeditem.SearchFeedItemModel
import unnamed.InkTheme
import unnamed.R
import unnamed.SearchViewModel
import unnamed.searchRoute

@AndroidEntryPoint(BaseComposeActivity::class)
class SearchActivity : Hilt_SearchActivity() {

    private val viewModel by viewModels<SearchViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, so a recreated activity records the event again.
        viewModel.trackSearchClick()

        val container = findViewById<FrameLayout>(R.id.layout_container)

        val contentView = ComposeView(this).apply {
            setContent { RootContent() }
        }

        // Clearing old children first keeps the ComposeView as the container's only child.
        if (container.childCount > 0) {
            container.removeAllViews()
        }
        container.addView(contentView)
    }

    /**
     * The position argument is accepted to match the onItemClick callback shape but is not used
     * here.
     */
    private fun onItemSelected(
        position: Int,
        newsFeedItemModel: SearchFeedItemModel
    ) {
        onSearchItemClicked(this, newsFeedItemModel)
    }

    /**
     * The event is tracked before dispatching, because the dispatcher may finish the activity.
     */
    private fun onBackPressedContent() {
        viewModel.trackBackClick()
        onBackPressedDispatcher.onBackPressed()
    }

    @Composable
    private fun RootContent() {
        InkTheme {
            SearchContent()
        }
    }

    @Composable
    private fun SearchContent() {
        searchRoute(
            onItemClick = ::onItemSelected,
            onBackPressed = ::onBackPressedContent
        )
    }

    companion object {
        /**
         * Starting through this helper needs no extras, since the screen reads none from its
         * intent.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }
}
