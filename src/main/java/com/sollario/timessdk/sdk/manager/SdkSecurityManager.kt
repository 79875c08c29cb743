package com.sollario.timessdk.sdk.manager

import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.reader_sdk.component.security.PSSecurityManager

open class SdkSecurityManager(mReaderManager : IReaderManager?) : PSSecurityManager(mReaderManager) {

    /**
     * Listens for reader actions
     */
    protected open var mActionListener : IActionListener? = null
    /**
     * Return whether we have completed our init process
     * Same as super but also checks we are observing actions
     */
    override fun isInitComplete(): Boolean {
        // Init also requires the action listener to be observed, so a throw after super.init
        // leaves init incomplete even if the parent marked it done.
        return super.isInitComplete() && mReaderManager?.actionManager?.isObserving(mActionListener) ?: false
    }

    /**
     * Notify a failed access check
     * @param reason reason for failure
     * @param index if this failure is for a given page
     * @param returnListener which implementation we should return to
     */
    override fun notifyAccessCheckFailure(reason: ISecurityCheckListener.ACCESS_RESPONSE?, index: Int, returnListener: ISecurityCheckListener?) {

        try {
            var action : Action? = Action(Action.ActionName.ACCESS_CHECK_CONTENT_FAILED, this::class.java.simpleName)
            action?.addParam(Action.ActionParam.FAILED_ACCESS_REASON, reason)
            // A negative index means the failure is not tied to a page, so no page index is sent.
            if (index > -1)
                action?.addParam(Action.ActionParam.PAGE_INDEX, index)
            if (returnListener != null)
                action?.addParam(Action.ActionParam.RETURN_LISTENER, returnListener)

            // Failures are broadcast as an action instead of calling returnListener directly;
            // observers pass the listener on from the action params.
            mReaderManager?.actionManager?.notify(action)
        }
        catch (t : Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, t))
        }
    }

    /**
     * Notify a failed access check
     * @param reason reason for failure
     * @param returnListener which implementation we should return to
     */
    override fun notifyAccessCheckFailure(reason: ISecurityCheckListener.ACCESS_RESPONSE?, returnListener: ISecurityCheckListener?) {
        // -1 marks a failure that applies to no particular page.
        notifyAccessCheckFailure(reason, -1, returnListener)
    }

    /**
     * Initialise the manager
     * @param startupListener listener for init response
     */
    override fun init(startupListener: ReaderManager.StartupListener?) {
        // The parent runs its own init first; the action listener is set up afterwards and must be
        // observed before isInitComplete returns true.
        super.init(startupListener)
        try {
            //Route reader actions to handleAction
            mActionListener = object :  IActionListener {
                override fun handleAction(action: Action?): Boolean {

                    return this@SdkSecurityManager.handleAction(action)
                }
            }
            
            //Observe actions with the listener
            mActionListener?.let { listener ->
                mReaderManager?.actionManager?.apply {
                    // Adding the observer is not enough on its own; it also has to be enabled to
                    // receive events.
                    addObserver(listener)
                    enableObserver(listener)
                }
            }
            // Reached only if listener setup does not throw; otherwise the error is reported and
            // init is not marked complete here.
            onInitComplete(true)
        }
        catch (t : Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, t))
        }
    }

    /**
     * This manager never reports a logged-in user.
     */
    override fun isLoggedIn(): Boolean {
        return false
    }

    /**
     * Handle notification from Action
     * @param action action to be parse for useful security information
     */
    protected open fun handleAction(action: Action?) : Boolean {
        var returnVal = false
        try {
            // No action names are handled, so every action returns false; subclasses override this
            // to act on actions.
            when (action?.name) {
                else -> {}
            }
        }
        catch (t : Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, t))
        }

        return returnVal
    }
}
