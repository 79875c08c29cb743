/*
 * Holds the look and behaviour settings of one configurable item: colours, font, size, margins,
 * label, image url, action, and the orientations it may show in on phones and tablets. The copy
 * constructor and clone() both copy every field, but only clone() also clones the action.
 * getDisplayOrientationOption turns text into an orientation option. hasDisplayChanged and
 * isEnabled read the current device orientation and device type to decide whether the item is
 * affected or shown. Each method that can fail catches the failure, reports it through
 * ReaderManager and returns a fallback value instead of throwing.
 */
package com.sollario.reader_sdk.component.object.config;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.utilities.DeviceUtils;

import java.io.Serializable;
import java.util.Objects;

public class PSConfigItemState implements Serializable {

    /**
     * Which screen orientations an item may appear in. BOTH is the initial value of both
     * orientation fields and the fallback for text that is not recognised.
     */
    public enum DisplayOrientationOption {
        BOTH, NEITHER, LANDSCAPEONLY, PORTRAITONLY
    }

    public enum ITEM_STATE {
        DEFAULT, ACTIVE, INACTIVE, REMOVED
    }

    /**
     * Keeps every field at its declared initial value; clone() builds on this before copying
     * fields over.
     */
    public PSConfigItemState() {
    }

    @Ignore
    private static final String TAG = PSConfigItemState.class.getSimpleName();
    public String url;
    /**
     * -999 here and -1 on the other int fields are only starting values; equals and clone treat
     * them like any other number.
     */
    public int backgroundColor = -999;
    public int fontSize = -1;
    public int fontStyle = 0;
    public int heightPercentage = -1;
    public boolean isSquare;
    /**
     * The initialiser binds only to clickable, so enabled, overflow and hidden start as false
     * while clickable starts as true.
     */
    public boolean enabled, overflow, hidden, clickable = true;
    public DisplayOrientationOption tabletDOO = DisplayOrientationOption.BOTH, phoneDOO = DisplayOrientationOption.BOTH;
    public String label, font;
    /**
     * Likewise textColor and tintColor start at 0, and only priority, size and minWidth start at
     * -1.
     */
    public int textColor, tintColor, priority = -1, size = -1, minWidth = -1;
    public PSConfigAction action;

    //Text Attributes
    public String mTextAlignment;

    //Margin Attributes
    public int mMarginLeft = 0;
    public int mMarginRight = 0;
    public int mMarginTop = 0;
    public int mMarginBottom = 0;

    /**
     * Copies every field from state, but the action reference is shared rather than cloned, so
     * changing that action also changes the original's. A null state throws here.
     */
    public PSConfigItemState(PSConfigItemState state) {
        enabled = state.enabled;
        url = state.url;
        tintColor = state.tintColor;
        textColor = state.textColor;
        backgroundColor = state.backgroundColor;
        heightPercentage = state.heightPercentage;
        isSquare = state.isSquare;
        label = state.label;
        font = state.font;
        fontSize = state.fontSize;
        fontStyle = state.fontStyle;
        priority = state.priority;
        overflow = state.overflow;
        hidden = state.hidden;
        clickable = state.clickable;
        tabletDOO = state.tabletDOO;
        phoneDOO = state.phoneDOO;
        action = state.action;
        size = state.size;
        minWidth = state.minWidth;
        mTextAlignment = state.mTextAlignment;
        mMarginLeft = state.mMarginLeft;
        mMarginRight = state.mMarginRight;
        mMarginTop = state.mMarginTop;
        mMarginBottom = state.mMarginBottom;
    }

    /**
     * Matches case-insensitively, so "PortraitOnly" gives PORTRAITONLY. Null, empty, "both" and
     * any other text such as "landscape" fall through to BOTH.
     */
    public static DisplayOrientationOption getDisplayOrientationOption(String doo) {
        try {
            if (!TextUtils.isEmpty(doo)) {
                if (doo.equalsIgnoreCase("neither"))
                    return DisplayOrientationOption.NEITHER;
                else if (doo.equalsIgnoreCase("portraitonly"))
                    return DisplayOrientationOption.PORTRAITONLY;
                else if (doo.equalsIgnoreCase("landscapeonly"))
                    return DisplayOrientationOption.LANDSCAPEONLY;
            }
        } catch (Throwable t) {
            // Once the error is reported, the method falls through to BOTH, the same result as for
            // unrecognised text.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t));
        }
        return DisplayOrientationOption.BOTH;
    }

    /**
     * Returns true if the orientation differs from the starting one and the item
     * is restricted to a single orientation on this device type.
     */
    public static boolean hasDisplayChanged(Context ctx, int startingOrientation, PSConfigItemState itemState) {
        try {
            // If the orientation is unchanged, the result is false whatever the item's options
            // are.
            if (ctx.getResources().getConfiguration().orientation != startingOrientation) {
                // The tablet option is the default, and the phone option replaces it only when
                // DeviceUtils.isPhone says so.
                DisplayOrientationOption option = itemState.tabletDOO;
                if (DeviceUtils.isPhone(ctx))
                    option = itemState.phoneDOO;
                // Only options tied to one orientation count as a change. Under BOTH or NEITHER
                // the item shows the same way in either orientation.
                return option == DisplayOrientationOption.LANDSCAPEONLY || option == DisplayOrientationOption.PORTRAITONLY;
            }
        } catch (Throwable t) {
            // A null context or item state ends up here and gives false.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t));
        }
        return false;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj != null) {
            try {
                // Requires the exact same class, so a subclass instance never equals a
                // PSConfigItemState.
                if (getClass() != obj.getClass()) {
                    return false;
                } else {
                    final PSConfigItemState state = (PSConfigItemState) obj;
                    // Compares every field that the copy constructor and clone() copy. For action,
                    // equality depends on PSConfigAction's own equals.
                    return Objects.equals(state.action, this.action) &&
                            Integer.valueOf(state.backgroundColor).equals(this.backgroundColor) &&
                            Boolean.valueOf(state.enabled).equals(this.enabled) &&
                            Objects.equals(state.font, this.font) &&
                            Integer.valueOf(state.fontSize).equals(this.fontSize) &&
                            Integer.valueOf(state.fontStyle).equals(this.fontStyle) &&
                            Integer.valueOf(state.heightPercentage).equals(this.heightPercentage) &&
                            Boolean.valueOf(state.isSquare).equals(this.isSquare) &&
                            Objects.equals(state.label, this.label) &&
                            Boolean.valueOf(state.overflow).equals(this.overflow) &&
                            Boolean.valueOf(state.hidden).equals(this.hidden) &&
                            Boolean.valueOf(state.clickable).equals(this.clickable) &&
                            Objects.equals(state.tabletDOO, this.tabletDOO) &&
                            Objects.equals(state.phoneDOO, this.phoneDOO) &&
                            Integer.valueOf(state.priority).equals(this.priority) &&
                            Integer.valueOf(state.size).equals(this.size) &&
                            Integer.valueOf(state.minWidth).equals(this.minWidth) &&
                            Integer.valueOf(state.textColor).equals(this.textColor) &&
                            Integer.valueOf(state.tintColor).equals(this.tintColor) &&
                            Objects.equals(state.url, this.url) &&
                            Objects.equals(state.mTextAlignment, this.mTextAlignment) &&
                            Integer.valueOf(state.mMarginLeft).equals(this.mMarginLeft) &&
                            Integer.valueOf(state.mMarginRight).equals(this.mMarginRight) &&
                            Integer.valueOf(state.mMarginTop).equals(this.mMarginTop) &&
                            Integer.valueOf(state.mMarginBottom).equals(this.mMarginBottom);
                }
            } catch (Throwable t) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t));
            }
        }else{
            return false;
        }
        // Reached only after an exception. super.equals then falls back to reference identity.
        return super.equals(obj);
    }

    /**
     * Returns the single image url of this state, which may be null.
     */
    public String getCachableImage() {
        return url;
    }

    /**
     * Returns enabled, unless the current device orientation is excluded by the
     * display orientation option for this device type.
     */
    public boolean isEnabled(Context ctx) {
        try {
            // Example: on a phone held in portrait with phoneDOO LANDSCAPEONLY, the first check
            // returns false. When the orientation is neither landscape nor portrait, both
            // single-orientation options fail their checks and return false.
            Configuration config = ctx.getResources().getConfiguration();
            DisplayOrientationOption option = tabletDOO;
            if (DeviceUtils.isPhone(ctx))
                option = phoneDOO;
            if (config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                if (option == DisplayOrientationOption.LANDSCAPEONLY) {
                    return false;
                }
            }
            if (config.orientation != Configuration.ORIENTATION_PORTRAIT) {
                if (option == DisplayOrientationOption.PORTRAITONLY) {
                    return false;
                }
            }
            // NEITHER hides the item in every orientation.
            if (option == DisplayOrientationOption.NEITHER) {
                return false;
            }
        } catch (Throwable t) {
            // After an error the enabled flag alone decides the result.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t));
        }
        return enabled;
    }

    @Override
    public PSConfigItemState clone() {
        try {
            PSConfigItemState newState = new PSConfigItemState();
            // The action is deep-copied through its own clone, so edits to the copy's action leave
            // this one untouched.
            newState.action = (this.action == null) ? null : this.action.clone();
            newState.backgroundColor = this.backgroundColor;
            newState.enabled = this.enabled;
            newState.font = this.font;
            newState.fontSize = this.fontSize;
            newState.fontStyle = this.fontStyle;
            newState.heightPercentage = this.heightPercentage;
            newState.isSquare = this.isSquare;
            newState.label = this.label;
            newState.overflow = this.overflow;
            newState.hidden = this.hidden;
            newState.clickable = this.clickable;
            newState.tabletDOO = this.tabletDOO;
            newState.phoneDOO = this.phoneDOO;
            newState.priority = this.priority;
            newState.size = this.size;
            newState.minWidth = this.minWidth;
            newState.textColor = this.textColor;
            newState.tintColor = this.tintColor;
            newState.url = this.url;

            newState.mTextAlignment = this.mTextAlignment;
            newState.mMarginLeft = this.mMarginLeft;
            newState.mMarginRight = this.mMarginRight;
            newState.mMarginTop = this.mMarginTop;
            newState.mMarginBottom = this.mMarginBottom;

            return newState;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t));
            // Callers get null on failure and must check for it.
            return null;
        }
    }
}
