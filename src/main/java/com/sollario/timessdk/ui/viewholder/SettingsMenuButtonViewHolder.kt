/*
 * Binds a settings menu row from a config item. For toolbar items it reads login and subscription
 * status from the shared SDK manager and picks an item state based on the item's action. It then
 * applies the item's current config state to the title view and the row height. init looks up the
 * title view and a boolean resource flag; the title is only styled if init found it. Subclasses
 * call super for both methods before adding their own views, and any failure in either method is
 * reported through ReaderManager rather than thrown.
 */
package com.sollario.timessdk.ui.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.viewholders.BaseRecyclerViewVH
import com.sollario.timessdk.SdkManagerInstance

open class SettingsMenuButtonViewHolder(
    itemView: View,
    onClickListener: View.OnClickListener?
) : BaseRecyclerViewVH(itemView, onClickListener) {

    protected open var mSubscriptionsAllowsLogout = false
    protected open var mTitle: TextView? = null

    var showDividers = false

    override fun bindDataToViewHolder(obj: Any?, position: Int) {
        super.bindDataToViewHolder(obj, position)
        try {

            if(obj is IConfigItem){

                if(obj is ToolbarItem){
                    // A missing SDK instance, reader manager or security manager counts as not
                    // logged in and not subscribed, so every action below falls back to DEFAULT.
                    val isLoggedIn = SdkManagerInstance.getInstance()?.readerManager?.securityManager?.isLoggedIn() ?: false
                    val isSubscribed = SdkManagerInstance.getInstance()?.readerManager?.securityManager?.hasSubscription() ?: false
                    SdkManagerInstance.getInstance()?.readerManager?.securityManager?.isRegistered()

                    // Actions are matched case-sensitively as written, and any other action keeps
                    // the currentState it already had. Example: logged in without a subscription
                    // gives login ACTIVE, Subscribe INACTIVE and restorePurchases ACTIVE; with a
                    // subscription, login becomes INACTIVE and Subscribe ACTIVE.
                    when(obj.action) {
                        "login" -> {
                            if(isSubscribed){
                                obj.currentState =
                                    PSConfigItemState.ITEM_STATE.INACTIVE
                            }else{
                                if(isLoggedIn){
                                    obj.currentState =
                                        PSConfigItemState.ITEM_STATE.ACTIVE
                                }else{
                                    obj.currentState =
                                        PSConfigItemState.ITEM_STATE.DEFAULT
                                }
                            }
                        }
                        "Subscribe" -> {
                            if(isLoggedIn || isSubscribed){
                                if(isSubscribed){
                                    obj.currentState =
                                        PSConfigItemState.ITEM_STATE.ACTIVE
                                }else{
                                    obj.currentState =
                                        PSConfigItemState.ITEM_STATE.INACTIVE
                                }
                            }else{
                                obj.currentState =
                                    PSConfigItemState.ITEM_STATE.DEFAULT
                            }
                        }
                        "restorePurchases" -> {
                            if(isLoggedIn || isSubscribed){
                                obj.currentState =
                                    PSConfigItemState.ITEM_STATE.ACTIVE
                            }else{
                                obj.currentState =
                                    PSConfigItemState.ITEM_STATE.DEFAULT
                            }
                        }
                    }
                }

                // Styling uses whatever currentConfigItemState yields after the assignment above;
                // when it is null, the title and height are left as they were.
                obj.currentConfigItemState?.let {

                    mTitle?.let { titleView ->
                        titleView.text = it.label
                        titleView.setBackgroundColor(it.backgroundColor)
                        titleView.setTextColor(it.textColor)
                    }

                    // Both branches are needed because holders are recycled: a row collapsed to
                    // zero height for a disabled item must go back to WRAP_CONTENT when it is
                    // reused for an enabled one.
                    if(!it.enabled){
                        itemView.layoutParams.height = 0
                    }else{
                        itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            }

            // SettingsMenuDebugViewHolder's click handler reads this tag back as an index into its
            // adapter's items.
            itemView.setTag(R.id.tag_metaPosition, position)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    override fun init(itemView: View?) {
        super.init(itemView)
        try {
            mSubscriptionsAllowsLogout = itemView?.context?.resources?.getBoolean(
                com.sollario.timessdk.R.bool.flag_subscriptionAllowsLogout) ?: false
            mTitle = itemView?.findViewById<TextView>(com.sollario.timessdk.R.id.menu_title_tv)

        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }
}
