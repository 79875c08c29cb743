/*
 * Builds the paywall menu items: a text divider, a restore-purchases button and a subscribe
 * button, with their labels taken from string resources. Each method creates a default state at
 * the caller's position and clones it into a disabled state under one other state key. It then
 * attaches a pass-along action to the default state. The subscribe button adds a second clone for
 * ACTIVE: a grey "Subscribed" state with no action. Every item starts in DEFAULT, and a failure is
 * reported through ReaderManager and returns null.
 */
package com.sollario.timessdk.util.builder

import android.content.Context
import com.sollario.configlib.model.ToolbarItem
import com.sollario.configlib.util.StateMachineUtils
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action.ActionName
import com.sollario.reader_sdk.component.action.Action.ActionParam
import com.sollario.reader_sdk.component.`object`.config.PSConfigAction
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState.ITEM_STATE
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.R
import com.sollario.utilities.ColourUtils

open class SubscriptionsMenuBuilder(protected open val mContext:Context) {

    protected open val stateMachineUtils = StateMachineUtils()

    /**
     * MakeDividerMenuItem
     * @param position - Int position of the view
     */
    open fun makeDividerMenuItem(position:Int):ToolbarItem? {
        try {
            // The text comes from the divider_or string resource, so mContext must be able to
            // resolve this SDK's resources.
            val menuItem = ToolbarItem(
                    dividerColor = "rgb(0, 0, 0)",
                    text = mContext.getString(R.string.divider_or),
                    textColor = "rgb(0, 0, 0)"
            )
            menuItem.apply {
                itemType = "divider"
            }
            var defaultState = stateMachineUtils.makeDefaultState(menuItem, priority = position)

            // The clone is taken before the action is set below, so it starts from the state as
            // makeDefaultState returned it. It is then disabled and stored under INACTIVE.
            val hiddenState = defaultState.clone()
            hiddenState.enabled = false

            menuItem.itemStates?.put(ITEM_STATE.INACTIVE, hiddenState)

            val passAlongAction = PSConfigAction()
            passAlongAction.name = ActionName.OPEN_CUSTOM_VIEW.configName
            passAlongAction.args = HashMap()
            passAlongAction.args?.put(ActionParam.CUSTOM_VIEW.name, menuItem.action)
            defaultState.action = passAlongAction

            menuItem.currentState = ITEM_STATE.DEFAULT
            return menuItem
        }catch(exc:Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, exc))
        }
        return null
    }

    /**
     * MakeRestorePurchasesMenuItem
     * @param position - Int position of the view
     */
    open fun makeRestorePurchasesMenuItem(position:Int):ToolbarItem? {
        try {
            val menuItem = ToolbarItem(
                actionName = "restorePurchases",
                textColor = "rgb(255, 255, 255)",
                text = mContext.getString(R.string.paywall_restorePurchases),
                openInNewWindow = true,
                backgroundColor = "rgb(153, 153, 153)",
            )
            menuItem.apply {
                type = "restorePurchases"
            }
            val defaultState = stateMachineUtils.makeDefaultState(menuItem, priority = position)

            val hiddenState = defaultState.clone()
            hiddenState.enabled = false

            // Here the disabled clone is stored under ACTIVE rather than INACTIVE, so switching
            // this item to ACTIVE disables the button.
            menuItem.itemStates?.put(ITEM_STATE.ACTIVE, hiddenState)

            val passAlongAction = PSConfigAction()
            // Restore purchases sends a CUSTOM_ACTION, and its CUSTOM_ACTION_NAME argument is read
            // from the item's action value.
            passAlongAction.name = ActionName.CUSTOM_ACTION.configName
            passAlongAction.args = HashMap()
            passAlongAction.args?.put(ActionParam.CUSTOM_ACTION_NAME.name, menuItem.action)
            defaultState.action = passAlongAction

            menuItem.currentState = ITEM_STATE.DEFAULT
            return menuItem
        }catch(exc:Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, exc))
        }
        return null
    }

    /**
     * MakeSubscribeMenuItem
     * @param position - Int position of the view
     */
    open fun makeSubscribeMenuItem(position:Int):ToolbarItem? {
        try {
            // The blue background belongs to the default state; the ACTIVE clone below replaces it
            // with grey.
            val menuItem = ToolbarItem(
                actionName = "Subscribe",
                textColor = "rgb(255, 255, 255)",
                text = mContext.getString(R.string.paywall_subscribe),
                openInNewWindow = true,
                backgroundColor = "rgb(56, 97, 141)",
            )
            menuItem.apply {
                type = "Subscribe"
            }
            val defaultState = stateMachineUtils.makeDefaultState(menuItem, priority = position)

            val hiddenState = defaultState.clone()
            hiddenState.enabled = false

            menuItem.itemStates?.put(ITEM_STATE.INACTIVE, hiddenState)

            // The second clone, for ACTIVE, is relabelled "Subscribed", gets a grey background
            // converted through ColourUtils, and has its action cleared. Like the disabled clone,
            // it is taken before the default state receives its action.
            val passAlongState = defaultState.clone()
            passAlongState.label = "Subscribed"
            passAlongState.backgroundColor = ColourUtils.convertRgbToColour("rgb(153, 153, 153)")
            passAlongState.action = null

            menuItem.itemStates?.put(ITEM_STATE.ACTIVE, passAlongState)

            val passAlongAction = PSConfigAction()
            passAlongAction.name = ActionName.OPEN_CUSTOM_VIEW.configName
            passAlongAction.args = HashMap()
            // The subscribe button opens a custom view named by the item's action, whereas restore
            // purchases sends a custom action.
            passAlongAction.args?.put(ActionParam.CUSTOM_VIEW.name, menuItem.action)
            defaultState.action = passAlongAction

            menuItem.currentState = ITEM_STATE.DEFAULT
            return menuItem
        }catch(exc:Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, exc))
        }
        return null
    }

}
