/*
 * Turns one toolbar item's template settings into its default PSConfigItemState, and also rewrites
 * the item itself: it renames deprecated types, rebuilds its state map and sets its current state
 * to DEFAULT. Callers therefore get both a returned state and a changed ToolbarItem. Any exception
 * is reported through ReaderManager and swallowed, so a partly filled state is returned rather
 * than thrown.
 */
package com.sollario.configlib.util

import android.text.TextUtils
import com.sollario.configlib.model.Padding
import com.sollario.configlib.model.ToolbarItem
import com.sollario.configlib.util.TemplateConsts.TemplateCustomItemTypes
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.utilities.ColourUtils
import java.util.HashMap

open class StateMachineUtils {
    fun makeDefaultState(
        config: ToolbarItem,
        itemPadding: Padding?,
        priority: Int
    ): PSConfigItemState {
        val state = PSConfigItemState()
        // A failure at any step below leaves the later fields at their initial values when the
        // state is returned.
        try {
            // Set default state
            state.fontSize = config.font?.size ?: 12
            // Text colour comes from the font when it has a non-empty colour, otherwise from the
            // item's own colour; font size falls back to 12 above.
            if (config.font != null && (!TextUtils.isEmpty(config.font?.color))) {
                state.textColor = ColourUtils.convertRgbToColour(config.font?.color ?: null)
            } else
                state.textColor = ColourUtils.convertRgbToColour(config.color)

            state.backgroundColor = ColourUtils.convertRgbToColour(config.backgroundColor)
            state.tintColor = ColourUtils.convertRgbToColour(config.tintColor)
            state.label = config.text
            // Height rule: views and vertical keylines fill 100%, section, logo and date items and
            // their bookmark forms use -1, and everything else gets 50%.
            if (config.type == TemplateCustomItemTypes.TYPE_VIEW || config.type == TemplateCustomItemTypes.TYPE_KEYLINE_VERTICAL) {
                state.heightPercentage = 100
            } else if (config.type == TemplateCustomItemTypes.TYPE_SECTION || config.type == TemplateCustomItemTypes.TYPE_SECTION_BOOKMARK
                || config.type == TemplateCustomItemTypes.TYPE_LOGO || config.type == TemplateCustomItemTypes.TYPE_LOGO_BOOKMARK
                || config.type == TemplateCustomItemTypes.TYPE_DATE || config.type == TemplateCustomItemTypes.TYPE_DATE_BOOKMARK
            ) {
                state.heightPercentage = -1 // height not given as a percentage
            } else {
                state.heightPercentage = 50 // Defaults to 50%
                // The deprecated types are renamed on the item itself here, before isSquare is
                // computed, so an "icon" item ends up square.
                if (config.type == TemplateCustomItemTypes.TYPE_ICON) {
                    config.type =
                        "image" // Deprecated type, default to image
                } else if (config.type == TemplateCustomItemTypes.TYPE_BUTTON_TEXT) {
                    config.type =
                        "text" // Deprecated type, default to text
                }
            }
            // A missing size or width gives -1.
            state.minWidth = config.size?.width ?: -1
            state.isSquare = config.type == "image"

            state.overflow = false
            state.priority = priority
            state.enabled = true
            state.hidden = false
            // The item's own padding wins outright; a side it leaves null becomes 0 rather than
            // falling back to itemPadding. If neither padding exists, the margins are left
            // untouched.
            if (config.padding != null) {
                state.mMarginLeft = config.padding?.left ?: 0
                state.mMarginRight = config.padding?.right ?: 0
                state.mMarginTop = config.padding?.top ?: 0
                state.mMarginBottom = config.padding?.bottom ?: 0
            } else if (itemPadding != null) {
                state.mMarginLeft = itemPadding.left ?: 0
                state.mMarginRight = itemPadding.right ?: 0
                state.mMarginTop = itemPadding.top ?: 0
                state.mMarginBottom = itemPadding.bottom ?: 0
            }
            state.url = config.iconUrl
            // The map is replaced, not extended, so states from any earlier call are dropped.
            config.itemStates = HashMap<PSConfigItemState.ITEM_STATE, PSConfigItemState>()
            config.itemStates?.put(PSConfigItemState.ITEM_STATE.DEFAULT, state)
            if (config.state == TemplateConsts.TemplateCustomStates.STATE_SHOW_WHEN_PUSHED) {
                // The clone is taken before hidden is set, so the ACTIVE copy stays visible while
                // the DEFAULT state, the same object that is returned, is hidden.
                config.itemStates?.put(
                    PSConfigItemState.ITEM_STATE.ACTIVE,
                    state.clone()
                ) // Same style as default but shown when active
                state.hidden =
                    true // Hidden in the default state
            }
            config.currentStateEnum = PSConfigItemState.ITEM_STATE.DEFAULT

        } catch (exception: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, exception
                )
            )
        }
        return state
    }
}
