/*
 * Supplies a popup error card with its own layout that can reveal a debug panel for a
 * ContentException. setupErrorCard runs the base setup, then finds the debug container and its
 * text view inside mRootView. showDebugOptions fills the message view and the debug text, and
 * skips any view that was not found. Both steps report failures through ReaderManager instead of
 * throwing, so a missing view or bad parameter never escapes to the caller.
 */
package com.sollario.timessdk.ui.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.android.volley.VolleyError
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.viewholders.PopupErrorCardVH
import com.sollario.timessdk.R

open class TemplatePageErrorViewHolder : PopupErrorCardVH
{
    protected open var mDebugOptions: ViewGroup? = null
    protected open var mDebugText: AppCompatTextView? = null

    constructor(parentView: ViewGroup?, onRefreshClicked: View.OnClickListener?, onDismissClicked: View.OnClickListener?) : super(parentView, onRefreshClicked, onDismissClicked)

    // Overrides the base card's layout; the debug ids looked up in setupErrorCard must exist in
    // this layout or the debug fields stay null.
    override fun getErrorCardLayout(): Int
    {
        return R.layout.item_template_errorcard
    }

    override fun setupErrorCard()
    {
        // Base setup runs first because the lookups below read mRootView and do nothing while it
        // is null.
        super.setupErrorCard()
        try
        {
            mRootView?.let { root ->
                mDebugOptions = root.findViewById(R.id.templatePage_error_debugOptions) as ViewGroup?
                mDebugOptions?.let { debugLayout ->
                    mDebugText = debugLayout.findViewById(R.id.templatePage_error_debugText) as AppCompatTextView?
                }
            }
        }
        catch (e: Throwable)
        {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    fun showDebugOptions(ce: ContentException?)
    {
        if (ce == null) return
        try
        {
            mTextView?.let { msg ->
                msg.text = "${ce.error.getUserMsg(msg.context)}"
            }

            mDebugOptions?.let { debugLayout ->
                if (debugLayout.visibility != View.VISIBLE)
                {
                    // Visibility is changed on the view's message queue rather than immediately,
                    // and only when the panel is not already visible.
                    debugLayout.post { debugLayout.visibility = View.VISIBLE }
                }
            }
            var volleyError: VolleyError? = null
            // The "arg_error" entry is kept only when it is a VolleyError; the safe cast turns any
            // other value into null.
            if (ce.params != null && ce.params.containsKey("arg_error"))
            {
                volleyError = ce.params["arg_error"] as? VolleyError
            }

            // Missing values print as "null", so with no Volley error the second line reads "null,
            // HTTP null".
            mDebugText?.let { debugMsg ->
                debugMsg.text = "${ce.error?.name()} : ${ce.params?.get("arg_url")} " +
                        "\r\n ${volleyError?.message}, HTTP ${volleyError?.networkResponse?.statusCode}"
            }
        }
        catch (e: Throwable)
        {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
    }
}
