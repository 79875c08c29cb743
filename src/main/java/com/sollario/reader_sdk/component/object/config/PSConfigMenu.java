/*
 * Describes a menu made of settings, an optional header and footer bar, and lists of items keyed
 * by string. The methods without a key use the empty-string default key. getCachableImages gathers
 * image paths from the default-key items, then the settings, header and footer, in that order.
 */
package com.sollario.reader_sdk.component.object.config;

import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PSConfigMenu implements IConfigMenu, Serializable {
    @Ignore
    private static final String TAG = PSConfigMenu.class.getSimpleName();
    public PSConfigMenuSettings settings;
    public IConfigNavigationBar header;
    public IConfigNavigationBar footer;
    /**
     * Null until the first setItems call creates it.
     */
    public Map<String, List<IConfigItem>> itemMap;

    @Override
    public String getDefaultKey() {
        // The empty string is the key that the no-key getItems and setItems read and write.
        return "";
    }

    @Override
    public List<IConfigItem> getItems() {
        return getItems(getDefaultKey());
    }

    @Override
    public void setItems(List<IConfigItem> items) {
        setItems(getDefaultKey(), items);
    }


    @Override
    public List<IConfigItem> getItems(String key) {
        // With no map yet, a fresh empty list is returned but not stored, so adding to it changes
        // nothing. With a map but a missing key, the result is null.
        if (itemMap != null) {
            return itemMap.get(key);
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public void setItems(String key, List<IConfigItem> items) {
        if (itemMap == null)
            itemMap = new HashMap<String, List<IConfigItem>>();
        // Replaces any list already stored under the same key.
        itemMap.put(key, items);
    }

    @Override
    public PSConfigMenuSettings getSettings() {
        return settings;
    }

    @Override
    public void setSettings(PSConfigMenuSettings settings) {
        this.settings = settings;
    }

    @Override
    public IConfigNavigationBar getHeader() {
        return header;
    }

    @Override
    public IConfigNavigationBar getFooter() {
        return footer;
    }

    @Override
    public void setHeader(IConfigNavigationBar header) {
        this.header = header;
    }

    @Override
    public void setFooter(IConfigNavigationBar footer) {
        this.footer = footer;
    }

    @Override
    public Map<String, List<IConfigItem>> getItemMap() {
        return itemMap;
    }

    @Override
    public ArrayList<String> getCachableImages() {
        // Only the default key's items are gathered; lists under other keys are not included.
        ArrayList<String> cachableImages = new ArrayList<>();
        try {
            if (getItems() != null) {
                ArrayList<String> itemImages = new ArrayList<>();
                for (IConfigItem item : getItems()) {
                    itemImages.addAll(item.getCachableImages());
                }
                cachableImages.addAll(itemImages);
            }
            if (getSettings() != null) {
                ArrayList<String> settingImages = this.getSettings().getCachableImages();
                if (settingImages != null) cachableImages.addAll(settingImages);
            }
            if (getHeader() != null) {
                ArrayList<String> headerImages = this.getHeader().getCachableImages();
                if (headerImages != null) cachableImages.addAll(headerImages);
            }
            if (getFooter() != null) {
                ArrayList<String> footerImages = this.getFooter().getCachableImages();
                if (footerImages != null) cachableImages.addAll(footerImages);
            }
        } catch (Throwable t) {
            // Any failure stops collection, but paths gathered before it are still returned.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t));
        }
        cachableImages.trimToSize();
        // Never returns null; the worst case is an empty list.
        return cachableImages;
    }
}
