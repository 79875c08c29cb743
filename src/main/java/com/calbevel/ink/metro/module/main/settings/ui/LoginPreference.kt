/*
 * Settings row that switches its wording between login and logout and colours its title each time
 * it is bound.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.preference.PreferenceViewHolder

import unnamed.R.color as ColorRes
import unnamed.R.string as StringRes3

class LoginPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinkPreference(context, attrs, defStyleAttr) {

    /**
     * A true isLoggedOut shows the login text and false shows the logout text; the visible text
     * changes only once a view is bound.
     */
    fun updateLoginTitle(isLoggedOut: Boolean) {
        val title = when(isLoggedOut) {
            true -> context.getString(StringRes3.settings_title_login)
            false -> context.getString(StringRes3.settings_title_logout)
        }
        this.title = title
        titleView?.text = title
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // Must follow super, because super is what sets titleView.
        titleView?.setTextColor(ContextCompat.getColor(context, ColorRes.cerulean_blue))
    }
}
