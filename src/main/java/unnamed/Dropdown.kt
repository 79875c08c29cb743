/*
 * Builds two dropdown menus on one shared generic base: a single-choice list of strings that marks
 * the current choice, and an action menu whose entries run their own action when clicked. The base
 * keeps a saveable expanded flag, opens it from the trigger's click, and closes it on dismiss or
 * on any item click before passing the item to the caller's handler. The single-choice variant
 * adds a second saveable state holding the selected string; it is set on each click and whenever
 * initialSelection changes. Both states are plain MutableState values that small private helpers
 * read and write.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import au.com.obvelix.pubapps.compose.theme.NineTheme

@Composable
fun SelectableDropdown(
    items: List<String>,
    onItemSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    initialSelection: String? = null,
    trigger: @Composable (onClick: () -> Unit) -> Unit = DropdownDefaults.selectableTrigger(),
) {
    // The initializer runs only on the first composition, so an empty items list with a null
    // initialSelection fails at items[0].
    val selectedItem = rememberSaveable { createSelectionState(initialSelection, items) }

    // Keyed on initialSelection, so a new non-null value from the caller replaces the user's
    // earlier pick. A change to null leaves the current selection as it is. This path does not
    // call onItemSelected.
    LaunchedEffect(initialSelection) {
        if (initialSelection != null) {
            selectItem(selectedItem, initialSelection)
        }
    }

    BaseDropdown(
        items = items,
        modifier = modifier,
        trigger = trigger,
        itemContent = { item -> dropdownItem(modifier, selectedItem, item) },
        onItemSelected = { item -> handleItemSelected(onItemSelected, selectedItem, item) },
        showDivider = false,
    )
}

// Without an initial selection the first item is selected.
private fun createSelectionState(
    initialSelection: String?,
    items: List<String>,
): MutableState<String> =
    mutableStateOf(initialSelection ?: items[0])

private fun getSelectedItem(state: MutableState<String>): String = state.value

private fun setSelectedItem(
    state: MutableState<String>,
    value: String,
) {
    state.value = value
}

@Composable
private fun dropdownItem(
    modifier: Modifier,
    state: MutableState<String>,
    item: String,
) {
    // Every row has the same fixed width, so the menu width does not depend on the length of the
    // text.
    Row(
        modifier = Modifier.width(dimensionResource(R.dimen.podcast_dropdown_item_width)),
        horizontalArrangement =
            Arrangement.spacedBy(
                dimensionResource(R.dimen.podcast_unit_small_spacing),
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Rows are matched by string equality. If items holds the same string twice, both rows
        // show the marker.
        if (item == getSelectedItem(state)) {
            Icon(
                imageVector = i74.a(z46.a.a()),
                contentDescription = null,
                modifier =
                    Modifier.size(
                        dimensionResource(R.dimen.podcast_dropdown_trailing_icon_size),
                    ),
                tint = gk0.a.a(6).l(),
            )
        } else {
            // The spacer is the same size as the icon, so text in unselected rows lines up with
            // text in the selected row.
            Spacer(
                modifier =
                    Modifier.size(
                        dimensionResource(R.dimen.podcast_dropdown_trailing_icon_size),
                    ),
            )
        }
        Text(
            text = item,
            style =
                NineTheme.getTypography(
                    NineTheme.BASE_SPACING,
                ).body.copy(color = gk0.a.a(6).l()),
        )
    }
}

/**
 * By the time this runs, selectAndCollapse has already closed the menu. The local state is updated
 * before the caller is notified.
 */
private fun handleItemSelected(
    onItemSelected: (String) -> Unit,
    state: MutableState<String>,
    item: String,
) {
    setSelectedItem(state, item)
    onItemSelected(item)
}

private fun selectItem(
    state: MutableState<String>,
    value: String,
) {
    setSelectedItem(state, value)
}

/**
 * Generic over the item type, so both public dropdowns share the open and close logic and the item
 * layout.
 */
@Composable
private fun <T> BaseDropdown(
    items: List<T>,
    modifier: Modifier = Modifier,
    trigger: @Composable (onClick: () -> Unit) -> Unit = DropdownDefaults.baseTrigger(),
    itemContent: @Composable (T) -> Unit,
    onItemSelected: (T) -> Unit,
    showDivider: Boolean = false,
) {
    val expanded = rememberSaveable { createExpandedState() }

    Box(modifier = modifier) {
        // The trigger can only open the menu. Closing happens through onDismissRequest or through
        // an item click.
        trigger { expandMenu(expanded) }

        DropdownMenu(
            expanded = isExpanded(expanded),
            onDismissRequest = { collapseMenu(expanded) },
            shape =
                NineTheme
                    .getShapes(NineTheme.BASE_SPACING)
                    .menu,
            containerColor = gk0.a.a(6).k(),
            content = {
                addMenuItems(items, showDivider, expanded, onItemSelected, itemContent)
            },
        )
    }
}

private fun createExpandedState(): MutableState<Boolean> = mutableStateOf(false)

private fun isExpanded(state: MutableState<Boolean>): Boolean = state.value

private fun setExpanded(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun expandMenu(state: MutableState<Boolean>) {
    setExpanded(state, true)
}

private fun collapseMenu(state: MutableState<Boolean>) {
    setExpanded(state, false)
}

@Composable
private fun <T> ColumnScope.addMenuItems(
    items: List<T>,
    showDivider: Boolean,
    expanded: MutableState<Boolean>,
    onItemSelected: (T) -> Unit,
    itemContent: @Composable (T) -> Unit,
) {
    items.forEachIndexed { index, item ->

        if (index > 0 && showDivider) {
            HorizontalDivider(
                modifier =
                    Modifier.padding(
                        horizontal = dimensionResource(R.dimen.podcast_unit_large_spacing),
                    ),
                color =
                    NineTheme
                        .getColorScheme(NineTheme.BASE_SPACING)
                        .divider,
            )
        }

        DropdownMenuItem(
            text = { itemContent(item) },
            onClick = { selectAndCollapse(onItemSelected, item, expanded) },
            contentPadding =
                PaddingValues(
                    horizontal = dimensionResource(R.dimen.podcast_unit_large_spacing),
                ),
        )
    }
}

/**
 * Collapses first, so the menu is already closed when the handler runs, even if the handler
 * throws.
 */
private fun <T> selectAndCollapse(
    onItemSelected: (T) -> Unit,
    item: T,
    expanded: MutableState<Boolean>,
) {
    setExpanded(expanded, false)
    onItemSelected(item)
}

/**
 * Keeps no selection. Each click runs the clicked entry's action, and dividers separate the
 * entries.
 */
@Composable
fun MenuDropdown(
    items: List<EntryLoadingState>,
    modifier: Modifier = Modifier,
    trigger: @Composable (onClick: () -> Unit) -> Unit = DropdownDefaults.menuTrigger(),
) {
    BaseDropdown(
        items = items,
        modifier = modifier,
        trigger = trigger,
        itemContent = DropdownDefaults.menuItemContent(),
        onItemSelected = { it.action.invoke() },
        showDivider = true,
    )
}
