/*
 * Builds the developer menu as a tree of ToolbarItem objects. makeDeveloperMenuItem is the entry
 * point. It collects the preview toggle, the configuration submenu and a debug-details container,
 * whose rows come from makeDebugDetailItems. It then wraps them in one top-level "Developer" item
 * that opens a custom menu. Each item gets its default state from the shared stateMachineUtils,
 * and items that act carry a PSConfigAction on that state. removeDeveloperItem takes the top-level
 * item back out by matching the same "Developer" text. Every builder catches Throwable, reports it
 * through ReaderManager.reportError and then returns null or nothing.
 */
package com.sollario.timessdk.util.builder

import android.os.Build
import com.sollario.configlib.model.ToolbarItem
import com.sollario.configlib.util.StateMachineUtils
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action.ActionName
import com.sollario.reader_sdk.component.action.Action.ActionParam
import com.sollario.reader_sdk.component.`object`.config.PSConfigAction
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.utilities.MiscUtils

open class DeveloperMenuBuilder {

    /**
     * Every builder in this class uses this one instance to create item states; it is open and
     * protected so a subclass can supply its own.
     */
    protected open val stateMachineUtils = StateMachineUtils()


    /**
     * Returns six read-only rows (itemType textView), each with its label in text and its value in
     * moreTextOptions. The whole body is one try block, so any single failure throws away every
     * row: the error is reported and the method returns null. Examples are getPackageInfo throwing
     * or an empty editions list making get(0) throw. makeDeveloperMenuItem then hands that null to
     * the container as its children.
     */
    protected open fun makeDebugDetailItems():List<ToolbarItem>?{

        try{
            val debugItems = ArrayList<ToolbarItem>()

            val sdkManager = SdkManagerInstance.getInstance()
            // Either the SDK manager or its reader manager may be null; the chain then gives a
            // null context, which is passed on as is to getAppVersion and to the version-code
            // block below.
            val appContext = sdkManager?.readerManager?.applicationContext
            val version = MiscUtils.getAppVersion(appContext)
            // One var is reused for every row, but each assignment builds a new ToolbarItem, so
            // rows already added to debugItems are not affected by later reassignments.
            var divider = ToolbarItem(
                    ActionName.OPEN_CUSTOM_VIEW.configName,
                    "rgb(0, 0, 0)",
                    moreTextOptions = version,
                    text = "Version Name",
            )
            divider.apply {
                itemType = "textView"
            }

            // The default state is created with the row's priority, and then DEFAULT is chosen as
            // the current state; every row below repeats these two steps.
            stateMachineUtils.makeDefaultState(divider, priority = 1)
            divider.currentState = PSConfigItemState.ITEM_STATE.DEFAULT
            debugItems.add(divider)

            //VERSION CODE
            val versionCode = appContext?.let { context ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // On API 28 (P) and above the numeric longVersionCode is shown; the branch for
                    // older levels shows versionName instead, so what the row holds depends on the
                    // platform level.
                    context.packageManager?.getPackageInfo(context.packageName, 0)?.longVersionCode
                } else {
                    context.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
                }
            }
            divider = ToolbarItem(
                    ActionName.OPEN_CUSTOM_VIEW.configName,
                    "rgb(0, 0, 0)",
                    moreTextOptions = versionCode.toString(),
                    text = "Version Code",
            )
            divider.apply {
                itemType = "textView"
            }
            stateMachineUtils.makeDefaultState(divider, priority = 2)
            divider.currentState = PSConfigItemState.ITEM_STATE.DEFAULT
            debugItems.add(divider)

            //GUID
            val guid = sdkManager?.configModel?.app?.guid
            divider = ToolbarItem(
                    ActionName.OPEN_CUSTOM_VIEW.configName,
                    "rgb(0, 0, 0)",
                    moreTextOptions = guid,
                    text = "Application GUID",
            )
            divider.apply {
                itemType = "textView"
            }
            stateMachineUtils.makeDefaultState(divider, priority = 3)
            divider.currentState = PSConfigItemState.ITEM_STATE.DEFAULT
            debugItems.add(divider)

            //Latest Edition
            val editions = sdkManager?.configModel?.editions
            // The first element is taken as the latest edition. An empty list throws here and
            // sends the whole method to the catch, while a null list just gives a null edition
            // GUID.
            val latestEdition = editions?.get(0)
            val editionGuid = latestEdition?.editionGuid
            divider = ToolbarItem(
                    ActionName.OPEN_CUSTOM_VIEW.configName,
                    "rgb(0, 0, 0)",
                    moreTextOptions = editionGuid,
                    text = "Latest Edition GUID",
            )
            divider.apply {
                itemType = "textView"
            }
            stateMachineUtils.makeDefaultState(divider, priority = 4)
            divider.currentState = PSConfigItemState.ITEM_STATE.DEFAULT
            debugItems.add(divider)

            //Installation ID
            val installationId = sdkManager?.firebaseInstallationId ?: "Unable to get Installation ID"
            // Unlike the GUID rows, a missing installation ID or FCM token is replaced by
            // explanatory text before it is shown.
            divider = ToolbarItem(
                    ActionName.OPEN_CUSTOM_VIEW.configName,
                    "rgb(0, 0, 0)",
                    text = "Firebase Installation Id",
                    moreTextOptions = installationId,
            )
            divider.apply {
                itemType = "textView"
            }
            stateMachineUtils.makeDefaultState(divider, priority = 4)
            divider.currentState = PSConfigItemState.ITEM_STATE.DEFAULT
            debugItems.add(divider)

            //FCM Token
            val fcmToken = sdkManager?.fcmToken ?: "Unable to get FCM Token"
            divider = ToolbarItem(
                    ActionName.OPEN_CUSTOM_VIEW.configName,
                    "rgb(0, 0, 0)",
                    text = "FCM Token",
                    moreTextOptions = fcmToken,
            )
            divider.apply {
                itemType = "textView"
            }
            stateMachineUtils.makeDefaultState(divider, priority = 4)
            divider.currentState = PSConfigItemState.ITEM_STATE.DEFAULT
            debugItems.add(divider)

            // Rows come back in insertion order: version name, version code, application GUID,
            // latest edition GUID, installation ID, FCM token.
            return debugItems
        }catch(exc:Throwable){
            // The error is tagged with the runtime class name, so a subclass reports under its own
            // name.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, exc))
            return null
        }
    }


    /**
     * Create the developer menu item
     * @return ToolbarItem built item
     */
    open fun makeDeveloperMenuItem(position:Int):ToolbarItem?{
        // menuItems keeps insertion order: preview toggle, configuration submenu, then the
        // debug-details container. A builder that returns null is simply left out.
        try {
            val menuItems = ArrayList<ToolbarItem>()

            //Preview mode toggle
            makePreviewToggle()?.let {
                menuItems?.add(it)
            }

            makeShortCodeItem()?.let {
                menuItems?.add(it)
            }

            // This is null when building the rows failed; the container below is still added, but
            // with null children.
            val detailItems = makeDebugDetailItems()

            //Debug details
            var divider = ToolbarItem(
                textColor = "rgb(0, 0, 0)",
                moreToolbarItems = detailItems
            )
            // The debugDetails container has no action name or text of its own; its only content
            // is the detail rows passed as moreToolbarItems.
            divider.apply {
                itemType = "debugDetails"
            }
            // The container has priority 1 here, while the preview toggle and the configuration
            // submenu build their states with priority 0.
            stateMachineUtils.makeDefaultState(divider, priority = 1)
            divider.currentState = PSConfigItemState.ITEM_STATE.DEFAULT
            menuItems?.add(divider)

            // removeDeveloperItem finds this item by the text "Developer", so a change to that
            // text here must also be made there.
            val menuItem = ToolbarItem(
                actionName = ActionName.OPEN_CUSTOM_MENU.configName,
                textColor = "rgb(0, 0, 0)",
                text = "Developer",
                icon = "settings_icon_svg",
                moreToolbarItems = menuItems
            )

            // The caller's position becomes this item's priority. The returned default state is
            // then given an OPEN_CUSTOM_MENU action whose CUSTOM_VIEW argument is "developer".
            val defaultState = stateMachineUtils.makeDefaultState(menuItem, priority = position)
            val passAlongAction = PSConfigAction()
            passAlongAction.name = ActionName.OPEN_CUSTOM_MENU.configName
            passAlongAction.args = HashMap()
            passAlongAction.args?.put(ActionParam.CUSTOM_VIEW.name, "developer")
            defaultState.action = passAlongAction
            menuItem.currentState = PSConfigItemState.ITEM_STATE.DEFAULT
            return menuItem
        }catch(exc:Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, exc))
        }
        return null
    }

    /**
     * Make a simple toggle item for preview
     */
    protected open fun makePreviewToggle():ToolbarItem?{
        try {
            val action = ActionName.UPDATE_SETTING
            val toggleItem = ToolbarItem(
                action.configName,
                "rgb(0, 0, 0)",
                text = "Preview Mode"
            )
            toggleItem.apply {
                itemType = "toggleItem"
            }

            // Priority 0; the state's action is UPDATE_SETTING, with usePublishedEditions as its
            // FLAG argument.
            val defaultState = stateMachineUtils.makeDefaultState(toggleItem, priority = 0)

            val passAlongAction = PSConfigAction()
            passAlongAction.name = action.configName
            passAlongAction.args = HashMap()
            passAlongAction.args?.put(ActionParam.FLAG.name, "usePublishedEditions")
            defaultState.action = passAlongAction

            return toggleItem
        }catch(exc:Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, exc))
        }
        return null
    }

    /**
     * Make a simple entry form for updating the shortcode
     */
    protected open fun makeShortCodeItem():ToolbarItem?{
        // Builds two levels. An editView entry opens the appShortCode custom view, and it sits
        // inside a "Configuration" submenu whose own OPEN_CUSTOM_MENU action uses that same view
        // name.
        try {
            val menuItems = ArrayList<ToolbarItem>()
            val action = ActionName.OPEN_CUSTOM_VIEW
            val toggleItem = ToolbarItem(
                action.configName,
                "rgb(0, 0, 0)",
                text = "TTIMDE"
            )
            toggleItem.apply {
                itemType = "editView"
            }

            val defaultState = stateMachineUtils.makeDefaultState(toggleItem, priority = 0)

            val passAlongAction = PSConfigAction()
            passAlongAction.name = action.configName
            passAlongAction.args = HashMap()
            passAlongAction.args?.put(ActionParam.CUSTOM_VIEW.name, "appShortCode")
            defaultState.action = passAlongAction
            menuItems.add(toggleItem)

            val menuItem = ToolbarItem(
                actionName = ActionName.OPEN_CUSTOM_MENU.configName,
                textColor = "rgb(0, 0, 0)",
                text = "Configuration",
                moreToolbarItems = menuItems
            )

            // The submenu, like its entry, gets priority 0.
            val menuState = stateMachineUtils.makeDefaultState(menuItem, priority = 0)
            val menuAction = PSConfigAction()
            menuAction.name = ActionName.OPEN_CUSTOM_MENU.configName
            menuAction.args = HashMap()
            menuAction.args?.put(ActionParam.CUSTOM_VIEW.name, "appShortCode")
            menuState.action = menuAction
            return menuItem
        }catch(exc:Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, exc))
        }
        return null
    }

    /**
     * Handle removing the developer item from the menu
     */
    open fun removeDeveloperItem(menuItems:MutableList<ToolbarItem>?){
        try {
            if (menuItems.isNullOrEmpty()) {
                return
            }
            // The loop scans the whole list, so if several items carry the text "Developer", the
            // last one found is the one passed to remove.
            var developerItem: ToolbarItem? = null
            for (menuItem in menuItems) {
                if (menuItem?.text == "Developer") {
                    developerItem = menuItem
                }
            }
            // The list is changed in place, so the caller's reference sees the removal; a list
            // with no match is left as it was.
            developerItem?.let { item ->
                menuItems.remove(item)
            }
        }catch(exc:Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, exc))
        }
    }


}
