/*
 * Draws a pill-shaped, single-line search bar: a leading icon, a text field bound to a
 * `TextFieldState`, and a trailing clear icon that is shown only while the field holds text. Text
 * reaches the caller through `onValueChange` only when the keyboard's Search action fires with
 * non-empty text; focus is cleared and the soft keyboard hidden first. A clear click calls
 * `onClear`, then focuses the field again and shows the keyboard. The field asks for focus once,
 * when it first enters composition.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import unnamed.R.dimen as Dimens
import unnamed.R.drawable as Drawables
import unnamed.R.string as Strings

/**
 * A caller that passes its own `state` can read and reset the typed text; the default is
 * remembered per call site.
 */
@Composable
fun SearchTextField(
    modifier: Modifier = Modifier,
    state: TextFieldState = rememberTextFieldState(),
    onValueChange: (String) -> Unit = {},
    onSearch: () -> Unit = {},
    onClear: () -> Unit = {}
) {
    // Remembered so the same requester survives recomposition; both the initial focus effect and
    // the clear click use it.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // `RoundedCornerShape(100)` is a percentage, so each corner is half the bar's height and the
    // ends are fully rounded.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(Dimens.search_field_height))
            .background(AppTheme.colors.searchFieldBackground, RoundedCornerShape(100)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.CenterStart
        ) {
            // Clicking this leading icon invokes `onSearch`.
            Icon(
                painter = painterResource(Drawables.ic_arrow_back),
                contentDescription = stringResource(Strings.search_screen_back_content_desc),
                tint = AppTheme.colors.iconTint,
                modifier =
                    Modifier.size(
                        dimensionResource(Dimens.search_field_height)
                    ).clickable { onSearch() }
            )
        }
        // `weight(1f)` gives the field all width left between the two icons, and `maxLength(100)`
        // rejects edits that would take the text past 100 characters.
        BasicTextField(
            state = state,
            modifier =
                Modifier.fillMaxHeight().weight(1f).onEnterKey
                { clearFocus(focusManager) }.focusRequester(focusRequester)
                    .testTag("search_tag"),
            inputTransformation = InputTransformation.maxLength(100),
            textStyle = AppTheme.typography.searchText.copy(
                color = AppTheme.colors.inputText
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Search,
            ),
            onKeyboardAction = { handleKeyboardAction(state, focusManager, keyboardController, onValueChange, it) },
            lineLimits = TextFieldLineLimits.SingleLine,
            decorator = object : TextFieldDecorator {
                // The hint is drawn under `innerTextField` in the same start-aligned box, so it
                // sits where the text would be and disappears once the first character is typed.
                @Composable
                override fun Decoration(innerTextField: @Composable (() -> Unit)) {
                    Box(
                        contentAlignment = Alignment.CenterStart,
                        content = {
                            if (state.text.isEmpty())
                                Text(
                                    stringResource(Strings.search_field_hint),
                                    color = AppTheme.colors.hintText,
                                    style = AppTheme.typography.searchText
                                )
                            innerTextField()
                        }
                    )
                }
            }
        )

        Box(
            modifier = Modifier,
            contentAlignment = Alignment.CenterEnd
        ) {
            // Reading `state.text` during composition recomposes this box as text changes, so the
            // icon appears with the first character and goes away when the text is empty.
            if (state.text.isNotEmpty()) {
                Icon(
                    painter = painterResource(Drawables.ic_close),
                    contentDescription = stringResource(Strings.search_screen_clear_content_desc),
                    tint = AppTheme.colors.iconTint,
                    modifier =
                        Modifier.size(
                            dimensionResource(Dimens.search_field_height)
                        ).clickable { handleClearClick(onClear, focusRequester, keyboardController) }
                        .padding(
                            dimensionResource(Dimens.medium_padding)
                        )
                        .testTag("search_clear_button_tag")
                )
            }
        }
    }

    // Keyed on `Unit`, so focus is requested only when the field first enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * With empty text nothing happens. With "cat", focus is cleared, the keyboard hidden, and then
 * `onValueChange("cat")` is called.
 */
private fun handleKeyboardAction(
    state: TextFieldState,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    onValueChange: (String) -> Unit,
    it: () -> Unit
) {
    if (state.text.isNotEmpty()) {
        focusManager.clearFocus()
        keyboardController?.hide()
        onValueChange(state.text.toString())
    }
}

// Runs the action on the back key; every key event is reported as consumed.
private fun Modifier.onEnterKey(action: () -> Unit): Modifier = then(
    Modifier.onKeyEvent {
        if (it.key == Key.Back) {
            action()
        }
        return@onKeyEvent true
    }
)

/**
 * `onClear` runs first, then the field is focused and the keyboard is shown. With no keyboard
 * controller, only the focus request takes place.
 */
private fun handleClearClick(
    onClear: () -> Unit,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
) {
    onClear()
    focusRequester.requestFocus()
    keyboardController?.show()
}

/**
 * Used by the Back-key handler on the text field to drop focus without any other side effect.
 */
private fun clearFocus(
    focusManager: FocusManager
) {
    focusManager.clearFocus()
}
