/*
 * Plain holder for a menu's size, colours, origin text and behaviour flags, with bean-style
 * getters and setters. The optional overflow header item is the only part that reports image
 * paths. The int fields start at 0 and the booleans at false, since no other defaults are set.
 */
package com.sollario.reader_sdk.component.object.config;

import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;

public class PSConfigMenuSettings implements Serializable {
    @Ignore
    private static final String TAG = PSConfigMenuSettings.class.getSimpleName();
    /**
     * The only source of cachable images in these settings.
     */
    public IConfigItem overflowHeader;
    public int menuHeight, menuWidth, dividerColor, blockTouchBackgroundColour, backgroundColor;
    public String originates;
    public boolean exists, shouldBlockOutsideTouch, shouldRevealBackground, autoCloseOnItemClick;

    public IConfigItem getOverflowHeader() {
        return overflowHeader;
    }

    public void setOverflowHeader(IConfigItem overflowHeader) {
        this.overflowHeader = overflowHeader;
    }

    public int getMenuHeight() {
        return menuHeight;
    }

    public void setMenuHeight(int menuHeight) {
        this.menuHeight = menuHeight;
    }

    public int getMenuWidth() {
        return menuWidth;
    }

    public void setMenuWidth(int menuWidth) {
        this.menuWidth = menuWidth;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public int getBlockTouchBackgroundColour() {
        return blockTouchBackgroundColour;
    }

    public void setBlockTouchBackgroundColour(int blockTouchBackgroundColour) {
        this.blockTouchBackgroundColour = blockTouchBackgroundColour;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getOriginates() {
        return originates;
    }

    public void setOriginates(String originates) {
        this.originates = originates;
    }

    /**
     * Getter names add "is" to the boolean field names as they stand, for example isExists for
     * exists.
     */
    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public boolean isShouldBlockOutsideTouch() {
        return shouldBlockOutsideTouch;
    }

    public void setShouldBlockOutsideTouch(boolean shouldBlockOutsideTouch) {
        this.shouldBlockOutsideTouch = shouldBlockOutsideTouch;
    }

    public boolean isShouldRevealBackground() {
        return shouldRevealBackground;
    }

    public void setShouldRevealBackground(boolean shouldRevealBackground) {
        this.shouldRevealBackground = shouldRevealBackground;
    }

    public boolean isAutoCloseOnItemClick() {
        return autoCloseOnItemClick;
    }

    public void setAutoCloseOnItemClick(boolean autoCloseOnItemClick) {
        this.autoCloseOnItemClick = autoCloseOnItemClick;
    }

    /**
     * Returns an empty list, not null, when there is no overflow header or it reports null; null
     * comes only after an exception.
     */
    public ArrayList<String> getCachableImages() {
        try {
            ArrayList<String> imagePaths = new ArrayList<>();
            if (this.getOverflowHeader() != null) {
                // Whatever images the header item reports are added unchanged, including
                // duplicates.
                ArrayList<String> hCache = this.getOverflowHeader().getCachableImages();
                if (hCache != null) {
                    imagePaths.addAll(hCache);
                }
            }
            imagePaths.trimToSize();
            return imagePaths;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t));
        }
        return null;
    }
}
