package unnamed

import androidx.annotation.DrawableRes

/** What an onboarding page shows: its image (none when null), header and summary. */
data class OnboardingPageContent(
    @DrawableRes val imageResId: Int?,
    val headerText: String,
    val summaryText: String,
)
