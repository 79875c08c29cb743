/*
 * Holds a navigation bar's items in three lists, for the left, middle and right positions. addItem
 * and removeItem edit whichever list the caller passes, which need not be one of these three.
 * getItemCount and getCachableImages both walk left, then middle, then right, and skip any list
 * set to null.
 */
package com.sollario.reader_sdk.component.object.config;

import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PSConfigNavigationBarItems implements Serializable {
    @Ignore
    private static final String TAG = PSConfigNavigationBarItems.class.getSimpleName();
    /**
     * All three lists start empty, but their setters accept null, and every method here tolerates
     * that.
     */
    public List<IConfigItem> left = new ArrayList<>();
    public List<IConfigItem> middle = new ArrayList<>();
    public List<IConfigItem> right = new ArrayList<>();

    public List<IConfigItem> getLeft() {
        return left;
    }

    public void setLeft(List<IConfigItem> left) {
        this.left = left;
    }

    public List<IConfigItem> getMiddle() {
        return middle;
    }

    public void setMiddle(List<IConfigItem> middle) {
        this.middle = middle;
    }

    public List<IConfigItem> getRight() {
        return right;
    }

    public void setRight(List<IConfigItem> right) {
        this.right = right;
    }

    public void addItem(List<IConfigItem> items, IConfigItem item) {
        // -1 is out of range, so this overload always appends.
        this.addItem(items, item, -1);
    }

    public void addItem(List<IConfigItem> items, IConfigItem item, int position) {
        // A null list is ignored without any error.
        if (items != null) {
            // Only positions from 0 to size-1 insert in place. A negative value or a value of size
            // or more appends. For example, with 3 items, position 0 adds the item first, and
            // position 2 puts it before the old third item.
            if (position >= 0 && position < items.size()) {
                items.add(position, item);
            } else {
                items.add(item);
            }
        }
    }

    public void removeItem(List<IConfigItem> items, IConfigItem item) {
        // Removes only the first element equal to item by its equals method; an absent item leaves
        // the list unchanged.
        if (items != null)
            items.remove(item);
    }

    /**
     * Null lists count as zero. For example, left with 2 items, middle null and right with 1 gives
     * 3.
     */
    public int getItemCount() {
        int itemCount = 0;
        if (left != null)
            itemCount += left.size();
        if (middle != null)
            itemCount += middle.size();
        if (right != null)
            itemCount += right.size();
        return itemCount;
    }

    /**
     * Paths are added in left, middle, right order, and duplicates are kept.
     */
    public ArrayList<String> getCachableImages() {
        try {
            ArrayList<String> imagePaths = new ArrayList<>();
            List<IConfigItem> aux = this.getLeft();
            if (aux != null) {
                for (IConfigItem item : aux) {
                    // An item that reports null is skipped, here and in the two loops below.
                    ArrayList<String> leftCache = item.getCachableImages();
                    if (leftCache != null) {
                        imagePaths.addAll(leftCache);
                    }
                }
            }
            aux = this.getMiddle();
            if (aux != null) {
                for (IConfigItem item : aux) {
                    ArrayList<String> midCache = item.getCachableImages();
                    if (midCache != null) {
                        imagePaths.addAll(midCache);
                    }
                }
            }
            aux = this.getRight();
            if (aux != null) {
                for (IConfigItem item : aux) {
                    ArrayList<String> rightCache = item.getCachableImages();
                    if (rightCache != null) {
                        imagePaths.addAll(rightCache);
                    }
                }
            }
            // An empty list, not null, comes back when no item has images.
            imagePaths.trimToSize();
            return imagePaths;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG).setInternalException(t));
        }
        // Null only after an exception has been reported.
        return null;
    }
}
