package com.sollario.timessdk.ui.fragment.reader.popover

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.timessdk.R

/**
 * Fragment displaying a "working" message, with an optional title supplied via its arguments
 */
open class FragmentWorking : BaseFragment()
{
    /**
     * Holds the title from the "arg_content" argument until the text view exists; stays null when
     * the argument is absent or not a String.
     */
    protected var mUpdatedTitle: String? = null
    protected var mTitle: AppCompatTextView? = null

    /**
     * Set the layout of this fragment
     */
    override fun getLayout(): Int
    {
        return R.layout.fragment_working
    }

    /**
     * This method will be called once the arguments are set - you should now perform your work using these.
     */
    override fun setupArguments(arguments: Bundle?)
    {
        super.setupArguments(arguments)

        try
        {
            //Retrieve our content if we have it available
            if (arguments != null && arguments.containsKey("arg_content"))
            {
                //Retrieve our updated message
                val argument = arguments.get("arg_content")
                // Any non-String value under "arg_content" clears the title, so the layout's
                // default text is kept.
                mUpdatedTitle = if (argument is String)
                {
                    argument
                } else
                {
                    null
                }
            }
        } catch (throwable: Throwable)
        {
            throwable.printStackTrace()
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, throwable))
        }
    }

    /**
     * Sets up all components within this fragment
     */
    override fun setupComponents()
    {
        super.setupComponents()

        // Both the parsed title and the found view are needed here, so this relies on arguments
        // and views already being set up before components.
        try
        {
            //Set our updated title back into the text view if it was provided
            if (mUpdatedTitle != null && mTitle != null)
            {
                mTitle!!.text = mUpdatedTitle
            }
        } catch (throwable: Throwable)
        {
            throwable.printStackTrace()
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, throwable))
        }
    }

    /**
     * Sets up all views within this fragment
     */
    override fun setupViews(rootView: View?)
    {
        super.setupViews(rootView)

        try
        {
            if (rootView != null)
            {
                // Stays null if the layout has no working_title view, which makes setupComponents
                // skip the title update.
                mTitle = rootView.findViewById<AppCompatTextView>(R.id.working_title)
            }
        } catch (throwable: Throwable)
        {
            throwable.printStackTrace()
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, throwable))
        }
    }
}
