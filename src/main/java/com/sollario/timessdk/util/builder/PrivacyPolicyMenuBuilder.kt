/*
 * Builds one menu item that opens a web view for a given URL, for example the privacy policy page.
 * Its default state is created at the caller's position and carries a pass-along action. That
 * action's arguments hold the item's view type and the URL. A failure is reported and returns
 * null.
 */
package com.sollario.timessdk.util.builder

import android.content.Context
import com.sollario.configlib.model.ToolbarItem
import com.sollario.configlib.util.StateMachineUtils
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action.ActionName
import com.sollario.reader_sdk.component.action.Action.ActionParam
import com.sollario.reader_sdk.component.`object`.config.PSConfigAction
import com.sollario.reader_sdk.component.`object`.content.ContentException

open class PrivacyPolicyMenuBuilder(protected open val mContext:Context) {

    protected open val stateMachineUtils = StateMachineUtils()

    /**
     * MakePrivacyPolicyMenuItem
     * @return ToolbarItem of type view, opens webview of passed in url
     */
    open fun makePrivacyPolicyMenuItem(position:Int, text:String? = "Privacy Policy", url:String?):ToolbarItem? {
        try {
            val menuItem = ToolbarItem(
                actionName = ActionName.OPEN_CUSTOM_VIEW.configName,
                textColor = "rgb(0, 0, 0)",
                text = text,
                openInNewWindow = true
            )
            menuItem.apply {
                type = "webview"
            }
            val defaultState = stateMachineUtils.makeDefaultState(menuItem, priority = position)

            val passAlongAction = PSConfigAction()
            // The action is attached to the state first, and its name and arguments are filled in
            // afterwards on that same object.
            defaultState.action = passAlongAction
            passAlongAction.name = menuItem.action
            passAlongAction.args = HashMap()
            // CUSTOM_VIEW receives the item's type, set to webview just above, and URI receives
            // the url parameter, which may be null.
            passAlongAction.args?.put(ActionParam.CUSTOM_VIEW.name, menuItem.type)
            passAlongAction.args?.put(ActionParam.URI.name, url)
            return menuItem
        }catch(exc:Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, exc))
        }
        return null
    }

}
