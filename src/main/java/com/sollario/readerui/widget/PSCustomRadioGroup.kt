/*
 * Extends RadioGroup to mark the checked button in bold and pass each new checked id to one Kotlin
 * callback. The init block loads a regular and a bold font from resources and installs the group's
 * only internal checked-change listener. That listener restyles the newly checked button, returns
 * the previous one to the regular typeface, keeps previousCheckedItem for the next change, and
 * then calls changeListener. If setOnCheckedChangeListener is called again from outside, this
 * listener is replaced, so callers should use addChangeListener.
 */
package com.sollario.readerui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.content.res.ResourcesCompat

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager

open class PSCustomRadioGroup(context: Context?, attrs: AttributeSet?) :
        RadioGroup(context, attrs)  {

    companion object {
        val TAG: String = PSCustomRadioGroup::class.java.simpleName
    }

    /**
     * There is only one slot: each addChangeListener call replaces the earlier callback.
     */
    protected open var changeListener:((Int)-> Unit)?= null

    protected open var previousCheckedItem : RadioButton? = null

    protected open var shouldBoldCheckedItem : Boolean = true

    protected open var boldTypeface : Typeface? = null
    protected open var regularTypeface : Typeface? = null

    open fun addChangeListener(externalListener:(Int)->Unit){
        changeListener = externalListener
    }

    open fun shouldBoldChecked(setBold : Boolean){
        shouldBoldCheckedItem = setBold
    }

    init {
        try {
            if (context != null){
                regularTypeface = ResourcesCompat.getFont(context, R.font.ps_fonts_default)
                boldTypeface = ResourcesCompat.getFont(context, R.font.ps_fonts_default_bold)
            }

            // After clearCheck, RadioGroup passes -1, findViewById finds no view and the styling
            // is skipped, but changeListener still gets -1.
            setOnCheckedChangeListener { group, checkedId ->
                try {
                    if (shouldBoldCheckedItem){
                        val newCheckedItem = findViewById<View>(checkedId)
                        if(newCheckedItem != null && newCheckedItem is RadioButton){
                            if (regularTypeface != null && boldTypeface != null){
                                previousCheckedItem?.typeface = regularTypeface
                                newCheckedItem.setTypeface(boldTypeface, Typeface.BOLD)
                            } else {
                                previousCheckedItem?.typeface = regularTypeface
                                regularTypeface = newCheckedItem.typeface
                                newCheckedItem.setTypeface(newCheckedItem.typeface, Typeface.BOLD)
                            }
                            previousCheckedItem = newCheckedItem
                        }
                    }
                    changeListener?.invoke(checkedId)
                } catch (e : Throwable){
                    val ex = ContentException(ContentException.Reason.EXCEPTION, TAG)
                    ex.setInternalException(e)
                    NewsstandManager.reportError(ex)
                }
            }
        } catch (e : Throwable){
            val ex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ex.setInternalException(e)
            NewsstandManager.reportError(ex)
        }
    }

}
