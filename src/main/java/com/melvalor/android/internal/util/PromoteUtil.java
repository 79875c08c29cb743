/*
 * Validates and trims JSON objects that describe items, line items, orders and reviews, logging
 * each problem it finds and counting it in the shared promoteWarnings counter until
 * resetPromoteWarnings clears it. The sparsify methods nest: sparsifyLineItemsInOrder copies an
 * order and runs each line item through sparsifyLineItem, which copies the line item and replaces
 * its "item" with the result of sparsifyItem. sparsifyItem keeps only SPARSE_ITEM_FIELDS, checks
 * the required string fields for the item's type, and cuts each category and tag down to its own
 * required fields. The logUnknown methods compare an object's keys against the field sets at the
 * bottom and only warn.
 */
package com.melvalor.android.internal.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.LogLevel;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromoteUtil {
    
    private static final String TAG = "PromoteUtil";
    /**
     * Counts each validation problem logged by this class since the last resetPromoteWarnings; the
     * count is shared by all threads and callers.
     */
    private static volatile int promoteWarnings = 0;
    
    public static boolean isRequiredObjectMissing(@Nullable JSONObject parent, @NonNull String field) {
        // Only null counts as missing; an empty object passes.
        if (null == parent) {
            promoteWarnings++;
            Logger.log(LogLevel.ERROR, TAG, null, "Required ", field, " was not provided");
            return true;
        }
        
        return false;
    }
    
    private static boolean isWrongKindOfClass(@Nullable Object obj, @NonNull String field, @NonNull Class expectedClass) {
        // The comparison is exact, so a subclass of expectedClass counts as wrong, while a null
        // obj passes and is left to the caller's own null handling.
        if ((obj != null) && (obj.getClass() != expectedClass)) {
            promoteWarnings++;
            Logger.log(LogLevel.ERROR, TAG, null, field, " should be class ",
                    expectedClass.getCanonicalName(), " but was ", obj.getClass().getCanonicalName());
            return true;
        }
        
        return false;
    }
    
    public static boolean itemHasRequiredStringFields(@Nullable JSONObject item, @NonNull String descriptor) {
        if (null == item) {
            promoteWarnings++;
            Logger.log(LogLevel.ERROR, TAG, null, descriptor, " to be serialized was null");
            return false;
        }
        
        String type = JSONUtil.getString(item, "type");
        // Type "c" picks REQUIRED_CATEGORY_FIELDS, which is the same set as REQUIRED_ITEM_FIELDS,
        // so only "t" changes the outcome by also requiring "tagType"; for example {_id:"7",
        // type:"t"} fails on the missing tagType. Any other type, or none, falls back to "_id" and
        // "type".
        Set<String> requiredFields = REQUIRED_ITEM_FIELDS;
        if (type != null) {
            switch (type) {
                case "c":
                    requiredFields = REQUIRED_CATEGORY_FIELDS;
                    break;
                case "t":
                    requiredFields = REQUIRED_TAG_FIELDS;
                    break;
            }
        }
        
        // The loop stops at the first failing field, so at most one warning is counted per call;
        // HashSet order is unspecified, so when several fields fail, the set does not fix which
        // one is reported.
        for (String name : requiredFields) {
            Object obj = JSONUtil.get(item, name);
            // A non-string value, such as a number for "_id", fails here before the emptiness
            // check.
            if (isWrongKindOfClass(obj, name, String.class)) {
                return false;
            }
            String val = (String) obj;
            if (!StringUtil.isValid(val)) {
                promoteWarnings++;
                Logger.log(LogLevel.ERROR, TAG, null, descriptor, " was missing the required field ", name);
                return false;
            }
        }
        
        return true;
    }
    
    private static void logUnknownFields(@Nullable JSONObject obj, @NonNull String type, @NonNull Set<String> knownFields) {
        if (obj != null) {
            // Each key outside knownFields is logged and counted on its own, so an object with
            // three unknown keys adds three warnings.
            for (Iterator<String> iter = obj.keys(); iter.hasNext(); ) {
                String field = iter.next();
                if (!knownFields.contains(field)) {
                    promoteWarnings++;
                    Logger.log(LogLevel.WARN, TAG, null, "Item ID [", JSONUtil.getString(obj, "_id"), "]: Unknown field [", field, "] for [", type, "]");
                }
            }
        }
    }
    
    public static void logUnknownItemFields(@Nullable JSONObject obj) {
        // A null object and an object without a string "type" both reach the invalid-type warning
        // below, with type null.
        String type = (obj != null) ? JSONUtil.getString(obj, "type") : null;
        if (type != null) {
            switch (type) {
                case "a":
                    logUnknownFields(obj, "Article", KNOWN_BLOG_OR_ARTICLE_FIELDS);
                    return;
                case "b":
                    logUnknownFields(obj, "Blog", KNOWN_BLOG_OR_ARTICLE_FIELDS);
                    return;
                case "c":
                    logUnknownFields(obj, "Category", KNOWN_CATEGORY_FIELDS);
                    return;
                case "p":
                    logUnknownFields(obj, "Product", KNOWN_PRODUCT_FIELDS);
                    return;
                case "t":
                    logUnknownFields(obj, "Tag", KNOWN_TAG_FIELDS);
                    return;
            }
        }
        
        // Reached for a null object, a missing type, or a type other than a, b, c, p and t; such
        // objects get no field check at all.
        promoteWarnings++;
        Logger.log(LogLevel.WARN, TAG, null, "Items: from JSON, invalid item type ", type);
    }
    
    public static void logUnknownLineItemFields(@Nullable JSONObject obj) {
        logUnknownFields(obj, "LineItem", KNOWN_LINE_ITEM_FIELDS);
    }
    
    public static void logUnknownOrderFields(@Nullable JSONObject obj) {
        logUnknownFields(obj, "Order", KNOWN_ORDER_FIELDS);
    }
    
    public static void logUnknownReviewFields(@Nullable JSONObject obj) {
        logUnknownFields(obj, "Review", KNOWN_REVIEW_FIELDS);
    }
    
    @NonNull
    private static JSONObject pickFields(@Nullable JSONObject obj, @NonNull Set<String> fields) {
        // The result is always a new object, and keys whose value JSONUtil.get gives back as null
        // are left out, so a null obj yields an empty object.
        JSONObject result = new JSONObject();
        if (obj != null) {
            for (String name : fields) {
                Object val = JSONUtil.get(obj, name);
                if (val != null) {
                    JSONUtil.put(result, name, val);
                }
            }
        }
        
        return result;
    }
    
    public static void resetPromoteWarnings() {
        promoteWarnings = 0;
    }
    
    @Nullable
    public static JSONObject sparsifyItem(@NonNull JSONObject item) {
        if (null == item) {
            return null; // technically not accurate, but technically not allowed either ;)
        }
        
        if (isWrongKindOfClass(item, "item", JSONObject.class)) {
            return null;
        }
        
        // Example: {_id:"9", type:"p", name:"Hat", price:5, categories:[...]} keeps _id, type,
        // price and categories and drops name.
        JSONObject result = pickFields(item, SPARSE_ITEM_FIELDS);
        
        if (!itemHasRequiredStringFields(result, "sparseItem")) {
            return null;
        }
        
        Object sparseObj = JSONUtil.get(result,"categories");
        if (isWrongKindOfClass(sparseObj, "categories", JSONArray.class)) {
            return null;
        }
        
        JSONArray sparseCats = (JSONArray) sparseObj;
        JSONArray allCats = null;
        if (sparseCats != null) {
            allCats = new JSONArray();
        }
        
        // The raw array is removed and only the rebuilt one is put back, so the original category
        // objects never reach the result; an empty array leaves no "categories" key at all.
        result.remove("categories");
        
        if (allCats != null) {
            for (int i = 0; i < sparseCats.length(); i++) {
                JSONObject sparseCat = JSONUtil.arrayGetJSONObject(sparseCats, i);
                // A single bad category rejects the whole item by returning null.
                if (isWrongKindOfClass(sparseCat, "category", JSONObject.class)) {
                    return null;
                }
                
                // Each category is cut down to "_id" and "type" before validation, so extra
                // category fields never appear in the output.
                JSONObject cat = pickFields(sparseCat, REQUIRED_CATEGORY_FIELDS);
                if (!itemHasRequiredStringFields(cat, "sparseCategory")) {
                    return null;
                }
                
                // After picking, a category holds at most "_id" and "type", both known for every
                // type, so this can only warn about a type outside a, b, c, p and t.
                logUnknownItemFields(cat);
                
                JSONUtil.arrayPut(allCats, cat, true);
            }
            
            if (allCats.length() > 0) {
                JSONUtil.put(result, "categories", allCats);
            }
        }
        
        sparseObj = JSONUtil.get(result,"tags");
        if (isWrongKindOfClass(sparseObj, "tags", JSONArray.class)) {
            return null;
        }
        
        JSONArray sparseTags = (JSONArray) sparseObj;
        JSONArray allTags = null;
        if (sparseTags != null) {
            allTags = new JSONArray();
        }
        
        result.remove("tags");
        
        if (allTags != null) {
            for (int i = 0; i < sparseTags.length(); i++) {
                JSONObject sparseTag = JSONUtil.arrayGetJSONObject(sparseTags, i);
                if (isWrongKindOfClass(sparseTag, "tag", JSONObject.class)) {
                    return null;
                }
                
                // Tags keep "_id", "type" and "tagType", and the required check depends on the
                // tag's own type, so tagType is enforced only when type is "t".
                JSONObject tag = pickFields(sparseTag, REQUIRED_TAG_FIELDS);
                if (!itemHasRequiredStringFields(tag, "sparseTag")) {
                    return null;
                }
                
                // A tag whose type is not "t" still carries any tagType it had, and that key is
                // then logged as an unknown field for its type.
                logUnknownItemFields(tag);

                JSONUtil.arrayPut(allTags, tag, true);
            }
            
            // As with categories, an empty tag array leaves no "tags" key in the result.
            if (allTags.length() > 0) {
                JSONUtil.put(result, "tags", allTags);
            }
        }
        
        return result;
    }
    
    @Nullable
    public static JSONObject sparsifyLineItem(@NonNull JSONObject lineItem) {
        if (null == lineItem) {
            return null; // expected to be checked by caller
        }
        
        if (isWrongKindOfClass(lineItem, "lineItem", JSONObject.class)) {
            return null;
        }
        
        // perform a shallow copy, which will get all the non-nested field references
        JSONObject result = JSONUtil.shallowCopy(lineItem);
        // A null copy rejects the line item.
        if (null == result) {
            return null;
        }
        
        // The lookup is on the copy, and sparsifyItem only reads the item it is given, so the put
        // below changes the copy and not the nested item reached through lineItem.
        JSONObject item = JSONUtil.getJSONObject(result,"item");
        // A line item without an "item" object yields null, which sparsifyLineItemsInOrder treats
        // as a line item to drop.
        if (null == item) {
            return null; // expected to be checked by caller
        }
        
        JSONObject sparseItem = sparsifyItem(item);
        if (null == sparseItem) {
            return null;
        }

        // Only the "item" key is replaced; quantity and any other line item fields stay as the
        // copy holds them, and no unknown-field check runs on them.
        JSONUtil.put(result, "item", sparseItem);

        return result;
    }
    
    @Nullable
    public static JSONObject sparsifyLineItemsInOrder(@NonNull JSONObject order) {
        // perform a shallow copy, which will get all the non-nested field references
        JSONObject result = JSONUtil.shallowCopy(order);
        // A null copy rejects the whole order.
        if (null == result) {
            return null;
        }
        
        Object lineItemObj = JSONUtil.get(result,"lineItems");
        // A "lineItems" value that is present but not a JSONArray rejects the order, while an
        // absent one leaves the copy without line items.
        if (isWrongKindOfClass(lineItemObj, "lineItems", JSONArray.class)) {
            return null;
        }
        
        JSONArray lineItems = (JSONArray) lineItemObj;
        JSONArray lineItemsSparse = null;
        if (lineItems != null) {
            lineItemsSparse = new JSONArray();
        }
        
        result.remove("lineItems");

        if (lineItemsSparse != null) {
            for (int i = 0; i < lineItems.length(); i++) {
                // An element that is not a JSONObject is logged and dropped. Line items
                // that fail sparsifying are dropped, so one bad entry does not reject the order.
                Object entry = JSONUtil.arrayGet(lineItems, i);
                JSONObject lineItem = isWrongKindOfClass(entry, "lineItem", JSONObject.class)
                        ? null : sparsifyLineItem((JSONObject) entry);
                if (null != lineItem) {
                    JSONUtil.arrayPut(lineItemsSparse, lineItem, true);
                }
            }

            // If every line item was dropped, the key stays removed rather than holding an empty
            // array; for example, two entries where one lacks "item" give a one-element array.
            if (lineItemsSparse.length() > 0) {
                JSONUtil.put(result, "lineItems", lineItemsSparse);
            }
        }
        
        return result;
    }
    
    /* Required fields we need for serialization purposes. */
    private static final Set<String> REQUIRED_ITEM_FIELDS = Collections.unmodifiableSet(new HashSet<String>() {{
        add("_id");
        add("type");
    }});
    /**
     * This is the very same set instance as REQUIRED_ITEM_FIELDS, so categories need only "_id"
     * and "type".
     */
    private static final Set<String> REQUIRED_CATEGORY_FIELDS = REQUIRED_ITEM_FIELDS;
    private static final Set<String> REQUIRED_TAG_FIELDS = Collections.unmodifiableSet(new HashSet<String>() {{
        add("_id");
        add("type");
        add("tagType");
    }});
    
    /**
     * categories and tags are kept only so they can be rebuilt, and tagType survives here for
     * items of any type.
     */
    private static final Set<String> SPARSE_ITEM_FIELDS = Collections.unmodifiableSet(new HashSet<String>() {{
        add("_id");
        add("type");
        add("price");
        add("currency");
        add("categories");
        add("tags");
        add("tagType");
    }});
    
    /**
     * Static fields are built in declaration order and later sets copy earlier ones with addAll,
     * so KNOWN_ITEM_FIELDS must stay above the sets that extend it; moved below them, it would
     * still be null during class initialization and addAll would throw.
     */
    private static final Set<String> KNOWN_ITEM_FIELDS = Collections.unmodifiableSet(new HashSet<String>() {{
        add("_id");
        add("type");
        add("name");
        add("description");
        add("url");
        add("imageUrl");
        add("tags");
        add("promotionState");
        add("published");
        add("expiration");
        add("location");
        add("rating");
        add("numRatings");
    }});
    
    /**
     * Only articles, blogs and products allow "categories", because the category and tag sets
     * extend KNOWN_ITEM_FIELDS directly.
     */
    private static final Set<String> KNOWN_CATEGORIZED_ITEM_FIELDS = Collections.unmodifiableSet(new HashSet<String>() {{
        addAll(KNOWN_ITEM_FIELDS);
        add("categories");
    }});
    
    private static final Set<String> KNOWN_BLOG_OR_ARTICLE_FIELDS = Collections.unmodifiableSet(new HashSet<String>() {{
        addAll(KNOWN_CATEGORIZED_ITEM_FIELDS);
        
        add("modifiedDate");
        add("subtitle");
    }});
    
    private static final Set<String> KNOWN_PRODUCT_FIELDS = Collections.unmodifiableSet(new HashSet<String>() {{
        addAll(KNOWN_CATEGORIZED_ITEM_FIELDS);
        
        add("price");
        add("priceDescription");
        add("listPrice");
        add("currency");
        add("inventoryCount");
        add("alternateId");
        add("isProduct");
    }});
    
    private static final Set<String> KNOWN_CATEGORY_FIELDS = Collections.unmodifiableSet(new HashSet<String>() {{
        addAll(KNOWN_ITEM_FIELDS);
        add("isDepartment");
    }});
    
    private static final Set<String> KNOWN_TAG_FIELDS = Collections.unmodifiableSet(new HashSet<String>() {{
        addAll(KNOWN_ITEM_FIELDS);
        add("tagType");
    }});
    
    /**
     * These are only the line item's top-level keys; the nested item is not checked against this
     * set.
     */
    private static final Set<String> KNOWN_LINE_ITEM_FIELDS = Collections.unmodifiableSet(new HashSet<String>() {{
        add("item");
        add("quantity");
        add("attributedTerm");
    }});
    
    private static final Set<String> KNOWN_ORDER_FIELDS = Collections.unmodifiableSet(new HashSet<String>() {{
        add("orderId");
        add("lineItems");
        add("totalValue");
        add("totalValueCurrency");
    }});
    
    /**
     * Used only by logUnknownReviewFields; reviews have no sparsify or required-field path in this
     * class.
     */
    private static final Set<String> KNOWN_REVIEW_FIELDS = Collections.unmodifiableSet(new HashSet<String>() {{
        add("date");
        add("itemId");
        add("rating");
        add("title");
        add("content");
        add("userDisplayName");
        add("purchased");
    }});
}
