/*
 * Replica form of the lead edition view that overrides only how the title is built. It sets the
 * replica date input format and turns on NewsstandManager's shared date-format flag. It then
 * strips ordinal suffixes from the title before applying the bold primary font.
 */
package com.sollario.psreadersdkcontainer.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.core.content.res.ResourcesCompat

import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.widget.PSLeadEditionView

open class ReplicaLeadEditionView(context: Context?, attrs: AttributeSet?) : PSLeadEditionView(context, attrs) {


    override fun loadEditionTitle(leadPublication: ReaderEdition?) {
        try {
            if (mLeadEditionTitle != null) {
                mDateFormatInput = resources.getString(R.string.ps_dateFormat_leadEdition_replica_input)
                // This is a shared flag on NewsstandManager; every title load sets it, and nothing
                // here resets it.
                NewsstandManager.useFormatDateInLeadEdition = true
                // Falls back to an empty string when all the names are null; for example "21st
                // March" becomes "21 March", while an ordinal that is not followed by a space
                // stays.
                updateTitleText(((leadPublication?.displayName ?: leadPublication?.name ?: leadPublication?.date ?: "")).replace(Regex("(\\d)(th|nd|rd|st) "), "\$1 "))
                mLeadEditionTitle?.post {
                    val typeface = ResourcesCompat.getFont(context, R.font.primary)
                    mLeadEditionTitle?.setTypeface(typeface, Typeface.BOLD)
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    PSLeadEditionView.TAG
                ).apply { setInternalException(e) }
            )
        }
    }

}
