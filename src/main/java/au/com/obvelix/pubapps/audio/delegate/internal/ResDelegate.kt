/*
 * Looks up string resources by id; the companion wraps a Context in the default
 * ContextResDelegate.
 */
package au.com.obvelix.pubapps.audio.delegate.internal

import android.content.Context
import androidx.annotation.StringRes
import unnamed.ContextResDelegate

interface ResDelegate {

    fun getString(@StringRes resId: Int): String

    companion object {

        operator fun invoke(context: Context): ResDelegate = ContextResDelegate(context)
    }
}
