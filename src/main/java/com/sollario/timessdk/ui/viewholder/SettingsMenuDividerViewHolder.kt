/*
 * Binds a divider row. For toolbar items it sets the state from login and subscription status,
 * then colours both divider views with the state's tint and collapses the row when the state is
 * disabled. It runs after the button holder's binding, which has already applied label, colours
 * and height from the state held before this override reassigns currentState. init adds the lookup
 * of the left and right divider views to the title lookup done by super.
 */
package com.sollario.timessdk.ui.viewholder

import android.view.View
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.SdkManagerInstance

open class SettingsMenuDividerViewHolder(
    itemView: View,
    onClickListener: View.OnClickListener?
) : SettingsMenuButtonViewHolder(itemView, onClickListener) {

    protected open var mLeftDivider: View? = null
    protected open var mRightDivider: View? = null

    override fun bindDataToViewHolder(obj: Any?, position: Int) {
        super.bindDataToViewHolder(obj, position)
        try {
            if(obj is IConfigItem){
                if (obj is ToolbarItem) {
                    val isLoggedIn = SdkManagerInstance.getInstance()?.readerManager?.securityManager?.isLoggedIn() ?: false
                    val isSubscribed = SdkManagerInstance.getInstance()?.readerManager?.securityManager?.hasSubscription() ?: false

                    // Example: a logged-in user without a subscription and a subscribed user both
                    // get INACTIVE; only when neither holds, including when the security manager
                    // is missing, does the row get DEFAULT.
                    if(isLoggedIn || isSubscribed){
                        obj.currentState =
                            PSConfigItemState.ITEM_STATE.INACTIVE
                    }else{
                        obj.currentState =
                            PSConfigItemState.ITEM_STATE.DEFAULT
                    }
                }
                // When currentConfigItemState is null, the divider colours and row height are left
                // unchanged.
                obj.currentConfigItemState?.let {
                    mLeftDivider?.setBackgroundColor(it.tintColor)
                    mRightDivider?.setBackgroundColor(it.tintColor)

                    if(!it.enabled){
                        itemView.layoutParams.height = 0
                    }
                }
            }
            itemView.setTag(R.id.tag_metaPosition, position)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    override fun init(itemView: View?) {
        super.init(itemView)
        try {
            mLeftDivider = itemView?.findViewById<View>(com.sollario.timessdk.R.id.menu_divider_left)
            mRightDivider = itemView?.findViewById<View>(com.sollario.timessdk.R.id.menu_divider_right)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }
}
