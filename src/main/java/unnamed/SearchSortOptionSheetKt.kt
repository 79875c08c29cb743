/*
 * Shows a modal bottom sheet for choosing between two sort types, RELEVANCE and MOST_RECENT.
 * SearchSortOptionSheet lays out a header and one radio row per type, and each row compares its
 * own type with the selected one both to draw its state and to decide whether a tap does anything.
 * Picking a different type calls onSortTypeSelected, then hides the sheet in the caller's scope
 * and calls onDismiss once it is no longer visible. The close icon and dismiss requests from the
 * sheet itself call onDismiss directly.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The caller owns the selection: selected is only read, so the radio state changes only when the
 * caller passes a new value after onSortTypeSelected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchSortOptionSheet(
    selected: SortType,
    sheetState: SheetState,
    onSortTypeSelected: (SortType) -> Unit,
    scope: CoroutineScope,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Passing null for dragHandle draws no handle above the content, and dismiss requests from the
    // sheet go straight to onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surface,
        dragHandle = null,
    ) {
        // The caller's modifier is applied here and again to each radio button below, together
        // with that button's test tag.
        Column(
            modifier = modifier
                .navigationBarsPadding()
                .padding(
                    top = dimensionResource(R.dimen.xxlarge_padding),
                    start = dimensionResource(R.dimen.xxlarge_padding),
                    end = dimensionResource(R.dimen.xxlarge_padding),
                    bottom = dimensionResource(R.dimen.xxlarge_padding),
                ),
        ) {
            SearchSortSheetHeader(onDismiss = onDismiss)
            SearchSortRadioButton(
                type = SortType.RELEVANCE,
                selected = selected,
                label = stringResource(R.string.search_sort_type_relevance),
                sheetState = sheetState,
                onSortTypeSelected = onSortTypeSelected,
                scope = scope,
                onDismiss = onDismiss,
                modifier = modifier.testTag("search_sort_most_relevant_button_tag"),
            )
            SearchSortRadioButton(
                type = SortType.MOST_RECENT,
                selected = selected,
                label = stringResource(R.string.search_sort_type_latest),
                sheetState = sheetState,
                onSortTypeSelected = onSortTypeSelected,
                scope = scope,
                onDismiss = onDismiss,
                modifier = modifier.testTag("search_sort_latest_button_tag"),
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SearchSortRadioButton(
    type: SortType,
    selected: SortType,
    label: String,
    sheetState: SheetState,
    onSortTypeSelected: (SortType) -> Unit,
    scope: CoroutineScope,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only a change of sort type is reported
    val onClick: () -> Unit = {
        if (selected != type) {
            onSortTypeSelected(type)
            // hide() suspends while the sheet animates, so it runs in the given scope; the new
            // choice is reported before it starts, and the hidden sheet then leaves the composition.
            scope.launch {
                sheetState.hide()
            }.invokeOnCompletion { if (!sheetState.isVisible) onDismiss() }
        }
    }

    // The whole row is clickable and runs the same onClick as the radio button, so tapping the
    // label or the button behaves alike, and tapping the already selected row does nothing.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The selected == type check marks only the matching row: with selected = MOST_RECENT, the
        // RELEVANCE row is off and the MOST_RECENT row is on.
        RadioButton(
            selected = selected == type,
            onClick = onClick,
            modifier = modifier,
            colors = RadioButtonColors(
                selectedColor = MaterialTheme.colorScheme.primary,
                unselectedColor = MaterialTheme.colorScheme.onSurfaceVariant,
                disabledSelectedColor = MaterialTheme.colorScheme.primary,
                disabledUnselectedColor = MaterialTheme.colorScheme.primary,
            ),
        )
        Text(
            text = label,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/**
 * Header with a centred title and a close icon that calls onDismiss without hiding the sheet
 * first.
 */
@Composable
private fun SearchSortSheetHeader(onDismiss: () -> Unit) {
    // The title spans the full width; the close icon sits at the end on top of it
    Box(contentAlignment = Alignment.CenterEnd) {
        Text(
            text = stringResource(R.string.search_sort_by_title),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        // The icon size is set before the padding, so the padding is taken out of that size rather
        // than added around it.
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = stringResource(R.string.search_screen_close_content_desc),
            modifier = Modifier
                .size(dimensionResource(R.dimen.default_icon_size))
                .padding(dimensionResource(R.dimen.large_padding))
                .clickable { onDismiss() },
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}
