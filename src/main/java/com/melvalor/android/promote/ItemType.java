package com.melvalor.android.promote;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Item types supported by promote.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef( {ItemType.Category, ItemType.Article, ItemType.Blog, ItemType.Tag, ItemType.Product})
public @interface ItemType {
    /**
     * A type of item that can be used to group related items (like products) for the purpose of
     * selecting items with Recommended Lists.
     */
    String Category = "c";

    /**
     * An independent item with an associated web page and the ability to be grouped into a Category.
     */
    String Article = "a";

    /**
     * A blog item with the ability to be grouped into a Category.
     */
    String Blog = "b";

    /**
     * A tag that can be associated with items.
     */
    String Tag = "t";

    /**
     * A distinct item suitable for sale, that requires identification.
     */
    String Product = "p";
}
