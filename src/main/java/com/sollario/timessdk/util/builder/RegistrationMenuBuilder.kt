/*
 * Builds the registration button, a grey item whose state depends on whether the user is already
 * registered. Its default state carries the REGISTER_ACCOUNT action. An ACTIVE state cloned from
 * it changes the label to "Delete account". The current state is picked once, while the item is
 * built, from the reader's security manager.
 */
package com.sollario.timessdk.util.builder

import android.content.Context
import com.sollario.configlib.model.ToolbarItem
import com.sollario.configlib.util.StateMachineUtils
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action.ActionName
import com.sollario.reader_sdk.component.`object`.config.PSConfigAction
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState.ITEM_STATE
import com.sollario.reader_sdk.component.`object`.content.ContentException

open class RegistrationMenuBuilder(protected open val mContext:Context) {

    protected open val stateMachineUtils = StateMachineUtils()

    /**
     * MakeRegistrationMenuItem
     * @param position - Int position of the view
     */
    open fun makeRegistrationMenuItem(position:Int):ToolbarItem? {
        try {
            val menuItem = ToolbarItem(
                actionName = "registerAccount",
                textColor = "rgb(255, 255, 255)",
                text = "Register Account",
                openInNewWindow = true,
                backgroundColor = "rgb(153, 153, 153)",
            )
            menuItem.apply {
                type = "registerAccount"
            }
            val defaultState = stateMachineUtils.makeDefaultState(menuItem, priority = position)

            val passAlongAction = PSConfigAction()
            defaultState.action = passAlongAction
            passAlongAction.name = ActionName.REGISTER_ACCOUNT.configName

            // The clone is made after the action is attached, so the ACTIVE state is built from a
            // default state that already carries REGISTER_ACCOUNT.
            val activeState = defaultState.clone()
            activeState.label = "Delete account"

            // If itemStates is null, the ACTIVE state is not stored, and the safe call hides that
            // silently.
            menuItem.itemStates?.put(ITEM_STATE.ACTIVE, activeState)

            //Determine if registered
            if (ReaderManagerInstance.getInstance().securityManager.isRegistered) {
                // A registered user gets the ACTIVE state, whose label is "Delete account";
                // everyone else gets DEFAULT.
                menuItem.currentState = ITEM_STATE.ACTIVE
            } else {
                menuItem.currentState = ITEM_STATE.DEFAULT
            }

            return menuItem
        }catch(exc:Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, exc))
        }
        return null
    }

}
