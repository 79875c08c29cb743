/*
 * Shows a modal price increase notice with Material 3 Compose. PriceIncreaseDialog owns the shown
 * flag and wraps PriceIncreaseDialogContent in a dialog that only its button can close. The
 * content lays out a title, the detail lines built from string resources that take the
 * subscription values, a footnote and a confirm button. Each detail line is drawn by
 * PriceIncreaseDetailItem.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.DialogProperties

/*
 * The price increase consent dialog, as the decompiled PriceIncreaseDialogKt.java lays it out: a
 * title, the message, the subscription's name, new price, old price and charge date, a footnote
 * and a confirm button.
 */

/** Shows the price increase until the reader confirms it; back and a tap outside do not close it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PriceIncreaseDialog(
    subscriptionName: String,
    newPrice: String,
    oldPrice: String,
    expectedChargeDate: String,
    onConfirm: () -> Unit = {},
) {
    // The flag is remembered across recompositions. It is not saved, so the dialog shows again
    // after the activity is recreated.
    var dialogShown by remember { mutableStateOf(true) }
    // After confirmation the composable emits nothing, which removes the dialog.
    if (!dialogShown) return
    // With an empty onDismissRequest and both dismiss flags false, back presses and outside taps
    // do nothing.
    BasicAlertDialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        // onConfirm runs before the flag clears. The caller's action happens first, and then the
        // dialog leaves on the next recomposition.
        PriceIncreaseDialogContent(subscriptionName, newPrice, oldPrice, expectedChargeDate) {
            onConfirm()
            dialogShown = false
        }
    }
}

@Composable
fun PriceIncreaseDialogContent(
    subscriptionName: String,
    newPrice: String,
    oldPrice: String,
    expectedChargeDate: String,
    onConfirm: () -> Unit = {},
) {
    // Clipping before background keeps the surface colour inside the rounded corners. Padding
    // comes after, so it sits inside the coloured area.
    Column(
        Modifier.clip(RoundedCornerShape(dimensionResource(R.dimen.small_corner_radius)))
            .background(MaterialTheme.colorScheme.surface)
            .padding(dimensionResource(R.dimen.large_margin)),
    ) {
        Text(
            stringResource(R.string.price_increase_consent_title),
            Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge,
        )
        // The spacers separate the title, the message, the block of four details and the footnote.
        // Each detail line follows the previous one with no gap.
        Spacer(Modifier.height(dimensionResource(R.dimen.default_margin)))
        PriceIncreaseDetailItem(stringResource(R.string.price_increase_consent_message))
        Spacer(Modifier.height(dimensionResource(R.dimen.default_margin)))
        // Each string resource takes its value as a format argument, so the wording and the
        // value's place in it come from the resources.
        PriceIncreaseDetailItem(stringResource(R.string.price_increase_consent_subscription_name, subscriptionName))
        PriceIncreaseDetailItem(stringResource(R.string.price_increase_consent_subscription_new_price, newPrice))
        PriceIncreaseDetailItem(stringResource(R.string.price_increase_consent_subscription_old_price, oldPrice))
        PriceIncreaseDetailItem(stringResource(R.string.price_increase_consent_subscription_charge_date, expectedChargeDate))
        Spacer(Modifier.height(dimensionResource(R.dimen.xxlarge_margin)))
        Text(
            stringResource(R.string.price_increase_consent_subscription_footnote),
            Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.small_margin)))
        // The button gets the wrapped callback from PriceIncreaseDialog, so tapping it both
        // confirms and hides the dialog.
        Button(onClick = onConfirm, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.button_ok_short))
        }
    }
}

@Composable
fun PriceIncreaseDetailItem(text: String) {
    Text(text, Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
}
