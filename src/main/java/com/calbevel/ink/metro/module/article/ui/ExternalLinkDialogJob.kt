/*
 * Collects the article view model's shareTrackingEvents strings and, for each one, builds a
 * confirmation dialog through the fragment's messageDisplayManager. Only the positive button acts:
 * it parses the string into a URI and starts a view intent for it. The negative button's handler
 * is empty.
 */
package com.calbevel.ink.metro.module.article.ui

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import com.calbevel.ink.metro.R

internal class ExternalLinkDialogJob(
    private val fragment: ArticleFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.articleViewModel.shareTrackingEvents.collect(ExternalLinkDialogCollector(fragment))
    }

    /**
     * Asks the user before opening the link outside the app.
     */
    private class ExternalLinkDialogCollector(
        private val fragment: ArticleFragment
    ) : FlowCollector<String> {

        override suspend fun emit(value: String) {
            // The message is passed before the title, and show() is called only after both buttons
            // have been set on the returned builder.
            fragment.messageDisplayManager
                .showMessage(
                    fragment.getString(R.string.external_open_dialog_message),
                    fragment.getString(R.string.external_open_dialog_title),
                    R.style.MaterialTheme_Dialog,
                    fragment.requireContext()
                )
                .setPositiveButton(
                    fragment.getString(R.string.external_open_dialog_positive_button)
                ) {
                    // The string is parsed only once the user confirms, and clearing the component
                    // leaves the intent implicit, so the system picks the app that handles the
                    // URI.
                    fragment.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(value))
                            .apply { component = null }
                    )
                }
                .setNegativeButton(fragment.getString(R.string.external_open_dialog_negative_button)) {}
                .show()
        }
    }
}
