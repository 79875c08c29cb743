/*
 * Navigation bar made of an item holder with left, middle and right lists plus optional settings.
 * The add and remove methods pass the caller's list on to the item holder, which edits that list
 * in place. getCachableImages gathers paths from the items first, then from the settings.
 */
package com.sollario.reader_sdk.component.object.config;

import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PSConfigNavigationBar implements IConfigNavigationBar, Serializable {
    @Ignore
    private static final String TAG = IConfigNavigationBar.class.getSimpleName();
    public PSConfigNavigationBarItems items;
    public PSConfigNavigationBarSettings settings;

    public PSConfigNavigationBar() {
        // Starts with an empty holder so add and remove work at once; setItems(null) later turns
        // them into silent no-ops.
        this.items = new PSConfigNavigationBarItems();
    }

    @Override
    public PSConfigNavigationBarItems getItems() {
        return items;
    }

    @Override
    public PSConfigNavigationBarSettings getSettings() {
        return settings;
    }

    @Override
    public void setItems(PSConfigNavigationBarItems items) {
        this.items = items;
    }

    @Override
    public void setSettings(PSConfigNavigationBarSettings settings) {
        this.settings = settings;
    }

    @Override
    public void addItem(List<IConfigItem> items, IConfigItem item) {
        // -1 makes the holder append the item at the end.
        this.addItem(items, item, -1);
    }

    @Override
    public void addItem(List<IConfigItem> items, IConfigItem item, int position) {
        // The list passed in is the one that changes; this.items only has to be non-null to carry
        // out the edit.
        if (this.items != null) {
            this.items.addItem(items, item, position);
        }
    }

    @Override
    public void removeItem(List<IConfigItem> items, IConfigItem item) {
        if (this.items != null) {
            this.items.removeItem(items, item);
        }
    }

    @Override
    public ArrayList<String> getCachableImages() {
        try {
            ArrayList<String> cachableImages = new ArrayList<>();
            if (this.getItems() != null) {
                ArrayList<String> itemImages = this.getItems().getCachableImages();
                if (itemImages != null) cachableImages.addAll(itemImages);
            }
            if (this.getSettings() != null) {
                ArrayList<String> settingImages = this.getSettings().getCachableImages();
                if (settingImages != null) cachableImages.addAll(settingImages);
            }
            cachableImages.trimToSize();
            return cachableImages;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t));
        }
        // Null only after an exception; otherwise the list is at worst empty.
        return null;
    }
}
