/*
 * Defines the search screen's UI states and the Compose pieces that it and the browse page draw: a
 * full-screen spinner, the count and sort bar, a result row and a tap-only search bar.
 * SearchUiState is a sealed set of screen states, and all but Loading carry an optional
 * ErrorState. AppTheme supplies one shared set of default colours and text styles, which
 * SearchSortBar, SearchListItem and SearchBar read directly. Each piece hands taps out as
 * callbacks and keeps no state of its own, and test tags mark the parts that UI tests look up.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import uicomponents.model.BylineAuthor
import uicomponents.model.SignifierType

/** What the search screen shows: the screen's state from SearchViewModel. */
sealed class SearchUiState {
    /** Nothing to show yet, or a search is loading. */
    object Loading : SearchUiState()

    /** Before the first search, with no recent searches. */
    data class Initial(val error: ErrorState? = null) : SearchUiState()

    /** A search that found nothing. */
    data class Empty(val error: ErrorState? = null) : SearchUiState()

    /** Before the first search: the queries searched lately. */
    data class RecentSearches(val recentSearches: List<String>, val error: ErrorState? = null) : SearchUiState()

    /** The results of a search: their count, their order and whether a further page loads. */
    data class Success(
        val sortType: SortType,
        val resultCount: Int,
        val showFooter: Boolean,
        val error: ErrorState? = null,
    ) : SearchUiState()
}

/** The colours and text styles of the search screen. */
object AppTheme {
    /**
     * Every colour has a default, so Colors() gives the full palette. The hex values are ARGB,
     * where FF means fully opaque.
     */
    class Colors(
        val background: Color = Color.White,
        val divider: Color = Color(0xFFDDDDDD),
        val hintText: Color = Color(0xFF767676),
        val icon: Color = Color(0xFF444444),
        val iconTint: Color = Color(0xFF444444),
        val inputText: Color = Color.Black,
        val placeholderText: Color = Color(0xFF767676),
        val primaryText: Color = Color.Black,
        val secondaryText: Color = Color(0xFF555555),
        val progressIndicator: Color = Color(0xFF0A5DA6),
        val searchBarBackground: Color = Color(0xFFF0F0F0),
        val searchFieldBackground: Color = Color.White,
    )

    /**
     * Font sizes are in sp, so they follow the user's font scale setting.
     */
    class Typography(
        val searchText: TextStyle = TextStyle(fontSize = 16.sp),
        val recentSearchQuery: TextStyle = TextStyle(fontSize = 16.sp),
        val placeholderTitle: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold),
        val placeholderMessage: TextStyle = TextStyle(fontSize = 15.sp),
        val initialPlaceholder: TextStyle = TextStyle(fontSize = 16.sp),
    )

    /**
     * Each instance is built once, when AppTheme is first used, and is shared by every caller.
     */
    val colors = Colors()
    val typography = Typography()
}

/** A spinner in the middle of the screen. */
@Composable
fun LoadingScreen(indicatorColor: Color, backgroundColor: Color) {
    // Fills the whole screen with the background and centres the spinner in it.
    Box(Modifier.fillMaxSize().background(backgroundColor), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = indicatorColor)
    }
}

/** The number of results and the order they are in; a tap opens the choice of order. */
@Composable
fun SearchSortBar(sortType: SortType, resultCount: Int, onSelect: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.xxlarge_padding)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 lets the count take all the width the sort label leaves, which pushes the label
        // to the right edge.
        Text(
            stringResource(R.string.search_results_count, resultCount),
            Modifier.weight(1f).testTag("search_results_count_tag"),
            color = AppTheme.colors.secondaryText,
        )
        // Only RELEVANCE shows the relevance label; any other sort type, here MOST_RECENT, shows
        // the latest label. The label itself is the tap target for onSelect.
        Text(
            stringResource(
                if (sortType == SortType.RELEVANCE) R.string.search_sort_type_relevance else R.string.search_sort_type_latest,
            ),
            Modifier.clickable(onClick = onSelect).testTag("search_sort_button_tag"),
            color = AppTheme.colors.primaryText,
        )
    }
}

/** One result: its label, headline, byline and date; a read one is shown paler. */
@Composable
fun SearchListItem(
    headline: String,
    lastModified: String?,
    byline: List<BylineAuthor>?,
    imageUrl: String?,
    signifier: SignifierType?,
    visited: Boolean,
    onClick: () -> Unit,
) {
    // Clickable comes before padding, so the padded area is part of the touch target.
    Column(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(dimensionResource(R.dimen.xxlarge_padding))
            .testTag("search_item_tag"),
    ) {
        // The label line appears only when a signifier with a non-empty label is given.
        signifier?.label?.takeIf { it.isNotEmpty() }?.let { Text(it, color = AppTheme.colors.secondaryText) }
        // A visited headline drops to the secondary colour to mark it as read.
        Text(
            headline,
            color = if (visited) AppTheme.colors.secondaryText else AppTheme.colors.primaryText,
            fontWeight = FontWeight.Bold,
        )
        // The author names are joined with ", ", and a null or empty byline gives an empty string.
        val authors = byline.orEmpty().joinToString { it.name }
        // Builds the meta line from whichever parts are non-empty. Authors A, B and lastModified X
        // give "A, B · X", either part alone shows just that part, and with neither part no Text
        // is drawn.
        listOfNotNull(authors.takeIf { it.isNotEmpty() }, lastModified?.takeIf { it.isNotEmpty() })
            .takeIf { it.isNotEmpty() }
            ?.let { Text(it.joinToString(" · "), color = AppTheme.colors.secondaryText) }
    }
}

/** The browse page's search field: a tap opens the search screen. */
@Composable
fun SearchBar(onClick: () -> Unit) {
    // Modifier order matters. The first padding is an outer margin, the background draws a pill
    // (100 percent corner radius), clickable covers that pill so the ripple matches it, and the
    // last padding spaces the content inside.
    Row(
        Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.xxlarge_padding))
            .background(AppTheme.colors.searchBarBackground, RoundedCornerShape(100))
            .clickable(onClick = onClick).padding(dimensionResource(R.dimen.large_padding))
            .testTag("browse_search_bar_tag"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content description lets screen readers announce the icon.
        Icon(Icons.Default.Search, stringResource(R.string.browse_screen_search_btn_content_desc), tint = AppTheme.colors.icon)
        // The bar holds no text field, only a hint; input happens wherever onClick leads.
        Text(stringResource(R.string.search_field_hint), Modifier.padding(start = dimensionResource(R.dimen.medium_padding)), color = AppTheme.colors.hintText)
    }
}
