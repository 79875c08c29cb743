/*
 * Wraps a plain list of items and gathers the image paths each item reports into one list.
 */
package com.sollario.reader_sdk.component.object.config;

import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PSConfigMenuItems implements Serializable {
    @Ignore
    private static final String TAG = PSConfigMenuItems.class.getSimpleName();
    public List<IConfigItem> items;

    public List<IConfigItem> getItems() {
        return items;
    }

    public void setItems(List<IConfigItem> items) {
        this.items = items;
    }

    public ArrayList<String> getCachableImages() {
        try {
            List<IConfigItem> items = this.getItems();
            // A null or empty list returns null rather than an empty list. For example, zero items
            // give null while one item with no images gives an empty list.
            if (items != null && items.size() > 0) {
                ArrayList<String> imagePaths = new ArrayList<>();
                for (IConfigItem item : items) {
                    ArrayList<String> itemCache = item.getCachableImages();
                    // Items that report null are skipped and do not stop the loop.
                    if (itemCache != null) {
                        imagePaths.addAll(itemCache);
                    }
                }
                imagePaths.trimToSize();
                return imagePaths;
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t));
        }
        // Reached both for no items and after an error, so null does not tell the two apart.
        return null;
    }
}
