/*
 * Base preference that renders with a link layout and keeps the bound title view, so subclasses
 * can change the title after binding.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import unnamed.R.layout as LayoutIds2

abstract class LinkPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {

    /**
     * Null until the first bind; afterwards it points at the title of the most recently bound row.
     */
    var titleView: TextView? = null
        private set

    init {
        layoutResource = LayoutIds2.preference_toggle_link
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        titleView = holder.findViewById(android.R.id.title) as TextView
    }
}
