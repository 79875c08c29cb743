/*
 * Shows a settings menu row whose title can be an editable field, and sends the typed text as an
 * action when the keyboard's Go key is pressed. `init` attaches the Go listener and the clear
 * button. `bindDataToViewHolder` stores the bound `ToolbarItem`, copies its text into the field
 * and tags the row with its position. `triggerGoAction` reads that stored item when Go is pressed,
 * so nothing is sent until an item has been bound. Every step catches any `Throwable` and hands it
 * to `ReaderManager.reportError` instead of letting it reach the caller.
 */
package com.sollario.timessdk.ui.viewholder

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.SdkManagerInstance

open class SettingsMenuEditTextViewHolder(itemView: View, onClickListener: View.OnClickListener?) :
    SettingsMenuButtonViewHolder(itemView, onClickListener) {

    protected open var mClearButton: View? = null
    /**
     * Holds the item from the latest bind; a bind with a non-ToolbarItem object leaves the
     * previous item here.
     */
    protected open var mToolbarItem: ToolbarItem? = null

    override fun bindDataToViewHolder(obj: Any?, position: Int) {
        super.bindDataToViewHolder(obj, position)
        try {
            if (obj is ToolbarItem) {
                mToolbarItem = obj
                if (mTitle is EditText) {
                    // The text is only copied when the superclass title view really is an
                    // `EditText`; any other title type is left as the superclass bound it.
                    mTitle?.setText(obj.text)
                }
            }
            // Set outside the `ToolbarItem` check, so every bind stores the adapter position on
            // the row view, whatever the object type.
            itemView.setTag(R.id.tag_metaPosition, position)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION, this::class.java.simpleName, e
                )
            )
        }
    }

    override fun init(itemView: View?) {
        super.init(itemView)
        try {
            if (mTitle != null && mTitle is EditText) {
                val et = mTitle as EditText
                et.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(tv: TextView?, actionId: Int, p2: KeyEvent?): Boolean {
                        // Only the Go IME action is handled here; any other action, or a null
                        // view, returns false, so the event is not consumed and normal editor
                        // handling continues.
                        if (tv != null && actionId == EditorInfo.IME_ACTION_GO) {
                            try {
                                // The service lookup and the cast are both null-tolerant, so a
                                // missing `InputMethodManager` just skips hiding the keyboard.
                                val imm = tv.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                                imm?.hideSoftInputFromWindow(tv.getWindowToken(), 0)
                                // `triggerGoAction` reports its own failures, so only an exception
                                // while hiding the keyboard reaches the catch below and turns the
                                // result into false.
                                triggerGoAction()
                                return true
                            } catch (e: Throwable) {
                                ReaderManager.reportError(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION, this::class.java.simpleName, e
                                    )
                                )
                            }
                        }

                        return false
                    }
                })
            }
            // This id comes from the timessdk `R`, while the row tags use ids from the reader_sdk
            // `R`.
            mClearButton = itemView?.findViewById(com.sollario.timessdk.R.id.menu_clear_iv)
            mClearButton?.setOnClickListener { view ->
                try {
                    if (mTitle is EditText) {
                        // Only the visible field is emptied; the bound item's stored text is
                        // unchanged, so the next bind restores it.
                        mTitle?.setText("")
                    }
                } catch (e: Throwable) {
                    ReaderManager.reportError(
                        ContentException(
                            ContentException.Reason.EXCEPTION, this@SettingsMenuEditTextViewHolder::class.java.simpleName, e
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION, this@SettingsMenuEditTextViewHolder::class.java.simpleName, e
                )
            )
        }
    }

    protected open fun triggerGoAction() {
        //Trigger the notify for onGo action
        try {
            if (mToolbarItem != null) {
                // The action is taken from the item's current state, not from the item itself.
                val state = mToolbarItem!!.currentItemState
                if (state?.action != null) {
                    val action = Action(state.action)
                    action.setOrigin(this::class.java.simpleName)
                    action.addParam(Action.ActionParam.VALUE, (mTitle as? EditText?)?.text.toString())
                    // If the SDK instance, its reader manager or its action manager is null, the
                    // action is dropped silently with no error reported.
                    SdkManagerInstance.getInstance()?.readerManager?.actionManager?.notify(action)
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION, this@SettingsMenuEditTextViewHolder::class.java.simpleName, e
                )
            )
        }
    }
}
