/*
 * Opens an email app for one recipient, but only when the fragment is attached and some app
 * resolves the mailto intent.
 */
package com.calbevel.ink.metro.module.article.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

class EmailIntentJob(
    private val fragment: ArticleFragment
) {
    suspend fun send(emailAddress: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        // The bare mailto: data targets email handlers; the address goes in EXTRA_EMAIL as a
        // one-element array.
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
        val activity: Context? = fragment.activity
        val packageManager: PackageManager? = activity?.packageManager
        if (packageManager != null && intent.resolveActivity(packageManager) != null
            && intent.resolveActivity(packageManager) != null
        ) {
            fragment.startActivity(intent)
        }
    }
}
