/*
 * Lays out a single scrollable, centred column with 32 dp side margins: an optional image, the
 * header, the summary, a full-width continue button and a login text button, separated by fixed
 * spacers. The continue button calls onRegister and the link calls onLogin. The only state the
 * composable holds is its scroll position. Test tags mark the header, the summary and the login
 * link for UI tests.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The onboarding page of the account linking screen (the Kotlin form of the decompiled
 * OnboardingContentKt, which stays out): image, header, summary, a continue button that
 * creates an account, and the "already have an account? Log in" link.
 */
@Composable
fun OnboardingIntro(content: OnboardingPageContent, onLogin: () -> Unit, onRegister: () -> Unit) {
    // verticalScroll comes before padding, so the side padding sits inside the scrolled content.
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(32.dp))
        // With no image its spacer is skipped too, so the header follows the top spacer directly.
        content.imageResId?.let {
            Image(painterResource(it), stringResource(R.string.onboarding_image_content))
            Spacer(Modifier.height(32.dp))
        }
        // The header is cut at three lines and the summary at five, so long text can't push the
        // buttons far down.
        Text(
            content.headerText,
            Modifier.testTag("onboarding_intro_header_tag"),
            style = MaterialTheme.typography.headlineSmall,
            textAlign = TextAlign.Center,
            maxLines = 3,
        )
        Spacer(Modifier.height(16.dp))
        Text(
            content.summaryText,
            Modifier.testTag("onboarding_intro_summary_tag"),
            textAlign = TextAlign.Center,
            maxLines = 5,
        )
        Spacer(Modifier.height(32.dp))
        Button(onClick = onRegister, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.button_continue))
        }
        Spacer(Modifier.height(24.dp))
        TextButton(onClick = onLogin, modifier = Modifier.testTag("onboarding_login_clip_text_tag")) {
            // The two strings are joined with a space in code. The whole text is one button, so a
            // tap on any part of it calls onLogin.
            Text(stringResource(R.string.register_account_already) + " " + stringResource(R.string.login))
        }
        Spacer(Modifier.height(32.dp))
    }
}
