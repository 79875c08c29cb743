/*
 * Adds a category list to the Item JSON round trip. setFieldsFromJson runs the base parse, then
 * turns each element of the "categories" array into an item through Item.getItemFromJSONObject.
 * toJSONObject extends the base JSON with each category's own JSON.
 */
package com.melvalor.android.promote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract extension of {@link Item} for those that can be categorized.
 */
public abstract class CategorizedItem extends Item {

    /**
     * A list of Categories for this item.
     * If null or empty, ignored.
     */
    @Nullable
    public List<Category> categories;

    CategorizedItem(@NonNull String id) {
        super(id);
    }

    @Override
    void setFieldsFromJson(@NonNull JSONObject json) {
        super.setFieldsFromJson(json);

        // Reset first, so a reparse without the array, or with no parseable entries, leaves null
        // rather than old data; an empty list is never stored.
        categories = null;
        JSONArray categoriesJson = JSONUtil.getJSONArray(json, "categories");
        ArrayList<Category> fromServer = new ArrayList<>();
        if (categoriesJson != null) {
            for (int i = 0; i < categoriesJson.length(); i++) {
                // Item.getItemFromJSONObject will return Item, so cast
                Category category = (Category)Item.getItemFromJSONObject(JSONUtil.arrayGetJSONObject(categoriesJson, i));
                if (category != null) fromServer.add(category);
            }
            // For example, three entries where one lacks "_id" keep two categories.
            if (fromServer.size() > 0) categories = fromServer;
        }
    }

    @Override
    @Nullable
    public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        // Null from the base means an invalid id or an unrecognised class, so no partial JSON is
        // built.
        if (json == null) return null;

        if (categories != null) {
            JSONArray serverCategories = new JSONArray();
            // Iterating a copy avoids walking the caller's list directly while serializing.
            ArrayList<Category> categoriesCopy = new ArrayList<>(categories);
            for (Category category : categoriesCopy) {
                if (category == null) {
                    continue;
                }
                JSONObject categoryJson = category.toJSONObject();
                if (categoryJson != null) JSONUtil.arrayPut(serverCategories, categoryJson, true);
            }
            // The key is omitted when nothing serialized, matching the read side, which treats an
            // empty array as null.
            if (serverCategories.length() > 0) JSONUtil.put(json, "categories", serverCategories);
        }

        return json;
    }
}
