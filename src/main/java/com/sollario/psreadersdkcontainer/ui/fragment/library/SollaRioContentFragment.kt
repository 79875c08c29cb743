/*
 * Shows a collection of content in a RecyclerView grid and shows a placeholder view when the grid
 * is empty. setupViews finds the recycler and placeholder views. setupComponents registers a
 * single action listener with the SDK action manager and attaches the subclass's adapter, a grid
 * layout manager and one offset decoration. After that, the listener is enabled on resume, when
 * content is also reloaded, disabled on pause and removed on destroy. Subclasses supply the
 * adapter, the loading, the placeholder setup and the click handling.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.library

import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollario.psreadersdk.widget.ItemOffsetDecoration
import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.utilities.DeviceUtils

/**
 * @description: Abstract class for all fragments containing RecyclerView.Adapter showing a collection of content
 */
abstract class SollaRioContentFragment : BaseFragment() {

    /**
     * Created at most once, in setupComponents, and delegates to actionHandler; the same instance
     * is later enabled, disabled and removed, so replacing it after registration would leave the
     * old one attached.
     */
    protected open var mActionListener: IActionListener? = null

    protected open var mEditions : HashMap<String, PageCollection> = HashMap()

    protected open var mRecyclerView: RecyclerView? = null

    protected open var mLayoutManager: RecyclerView.LayoutManager? = null

    protected open var mNoContentView: View? = null
    protected open var mNoContentTitle: TextView? = null
    protected open var mNoContentLabel: TextView? = null
    protected open var mNoContentIcon: ImageView? = null

    abstract fun setupAdapter(): RecyclerView.Adapter<*>?

    protected open fun actionHandler(action : Action?) : Boolean{
        // No action names are matched, so every action, including null, yields false; subclasses
        // override this to add cases.
        return when (action?.name) {
            else -> {
                false
            }
        }
    }

    abstract fun setupNoContentView()

    abstract fun loadContent()

    abstract fun itemClicked(viewClicked: View?)

    abstract fun updateContent()

    protected open fun addContent(edition: PageCollection) {
        try {
            // Keyed by editionGuid, so adding an edition whose GUID is already present replaces
            // the earlier entry.
            mEditions[edition.editionGuid] = edition
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }



    override fun onDestroy() {
        try {
            // If the SDK instance or any manager in the chain is null, the safe calls skip
            // removal.
            SdkManagerInstance.getInstance()?.readerManager?.actionManager?.removeObserver(mActionListener)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onPause() {
        SdkManagerInstance.getInstance()?.readerManager?.actionManager?.disableObserver(mActionListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            SdkManagerInstance.getInstance()?.readerManager?.actionManager?.enableObserver(mActionListener)
            // Content is reloaded on every resume, and the placeholder is set up only afterwards
            // so it reflects what was loaded.
            loadContent()
            setupNoContentView()
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    override fun setupComponents() {
        super.setupComponents()
        try {
            if (isAdded) {
                // Guards against registering a second observer when setupComponents runs again.
                if(mActionListener == null){
                    mActionListener = object : IActionListener{
                        override fun handleAction(action: Action?): Boolean {
                            return actionHandler(action)
                        }
                    }
                    SdkManagerInstance.getInstance()?.readerManager?.actionManager?.addObserver(mActionListener)
                }

                mRecyclerView?.adapter = setupAdapter()
                mRecyclerView?.layoutManager = setupLayoutManager()

                // Adds the decoration only once; without this check each setup call would stack
                // another offset and widen the gutters.
                if (mRecyclerView?.itemDecorationCount == 0) {
                    mRecyclerView?.context?.resources?.let { itm ->
                        val largeGutter = itm.getDimensionPixelSize(R.dimen.padding_large)
                        val itemDecoration = ItemOffsetDecoration(largeGutter, largeGutter, true)
                        mRecyclerView?.addItemDecoration(itemDecoration)
                    }
                }
                setupLayoutManager()
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    protected open fun setupLayoutManager(): RecyclerView.LayoutManager? {
        try {
            // Portrait gives 2 columns on a phone or 3 otherwise; any other orientation gives 3 on
            // a phone or 4 otherwise.
            val spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (DeviceUtils.isPhone(context)) {
                    2
                } else {
                    3
                }
            } else {
                if (DeviceUtils.isPhone(context)) {
                    3
                } else {
                    4
                }
            }
            mLayoutManager = GridLayoutManager(context, spanCount)
            return mLayoutManager
        } catch (ex: Throwable) {
            ex.printStackTrace()
            // On failure the caller gets null and the recycler is left without a grid layout
            // manager.
            return null
        }
    }


    override fun setupViews(root: View?) {
        super.setupViews(root)
        root?.let { itm ->
            try {
                mRecyclerView = itm.findViewById(R.id.sollaRio_contentRecycler)
                mNoContentView = itm.findViewById(R.id.sollaRio_noContentAvailable)
                // Placeholder children are looked up only when the layout has a placeholder;
                // setupNoContentView may run here before an adapter is attached.
                if (mNoContentView != null) {
                    mNoContentTitle = mNoContentView?.findViewById(R.id.sollaRio_noContentAvailable_title)
                    mNoContentLabel = mNoContentView?.findViewById(R.id.sollaRio_noContentAvailable_label)
                    mNoContentIcon= mNoContentView?.findViewById(R.id.sollaRio_noContentAvailable_icon)

                    setupNoContentView()
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    fun updateNoContent() {
        try {
            // A null recycler or adapter makes this comparison false, so the placeholder is hidden
            // rather than shown.
            if (mRecyclerView?.adapter?.itemCount == 0) {
                mNoContentView?.visibility = View.VISIBLE
            }else{
                mNoContentView?.visibility = View.GONE
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

}
