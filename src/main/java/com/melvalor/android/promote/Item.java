package com.melvalor.android.promote;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.LogLevel;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The base class for Promote items.
 * Use a subtype rather than Item directly.
 */
public abstract class Item {
    /**
     * The unique item id.
     */
    @NonNull
    public String id;

    /**
     * The name of the item.
     *
     * Limited to 1024 characters when sent, a value
     * of more length will be truncated.
     */
    @Nullable
    public String name;

    /**
     * Description of the item.
     *
     * Limited to 1024 characters when sent, a value
     * of more length will be truncated.
     */
    @Nullable
    public String description;

    /**
     * The full URL for the item.
     */
    @Nullable
    public String url;

    /**
     * The full URL of an image for the item.
     */
    @Nullable
    public String imageUrl;

    /**
     * The geographical location of the item.
     */
    @Nullable
    public Location location;
    /**
     * The average rating of the item.
     */
    @Nullable
    public Double rating;
    /**
     * The number of ratings reflected by 'rating'
     */
    @IntRange
    @Nullable
    public Integer numRatings;

    /**
     * The published date of the item. If published date is present, an item will not be
     * recommended until that date. Useful for indicating content that will be available in
     * the future.
     */
    @Nullable
    public Date published;

    /**
     * The expiration date for the item if it is a temporary item.
     */
    @Nullable
    public Date expiration;

    /**
     * List of Tags associates with the item.
     * If null or empty, ignored.
     */
    @Nullable
    public List<Tag> tags;

    /**
     * How the item will be handled by the recommendation engine.
     *
     * A null or invalid value will be treated as the default.
     *
     * One of:
     *
     * {@link PromotionState#Prioritized}: Item is prioritized by the recommendation engine.
     * {@link PromotionState#Excluded}: Item is de-prioritized by the recommendation engine.
     */
    @Nullable
    public String promotionState;

    static final String TAG = "Item";

    Item(@NonNull String id) {
        // An invalid id is logged but still assigned. Such an item is dropped later by
        // toJSONObject.
        if (!StringUtil.isValid(id)) {
            IllegalArgumentException illegalArgument = new IllegalArgumentException();
            Logger.log(LogLevel.ERROR, TAG, illegalArgument, getClass().getSimpleName(), " is invalid: id is null or empty. " +
                    "Set id to a valid value to fix.");
        }
        this.id = id;
    }

    /**
     * Factory method to create an Item subclass from JSON string
     *
     * @param str a JSON String
     * @return The new instance, or null on error
     */
    @Nullable
    public static Item fromJSONString(@NonNull String str) {
        return getItemFromJSONObject(JSONUtil.jsonObjectFromString(str));
    }

    /**
     * Reroutes to a specific Item subclass's fromJSONObject method, based on the "type" value.
     * Called by fromJSONString and when parsing nested items.
     *
     * @return an instance of a subclass of Item or null if created from
     * invalid JSON
     */
    @Nullable
    static Item getItemFromJSONObject(@NonNull JSONObject json) {
        // Covers both a string that failed to parse in fromJSONString and a missing nested object.
        if (json == null) {
            Logger.log(LogLevel.WARN, TAG, null, "from JSON, json null");
            return null;
        }

        // set base properties
        String id = JSONUtil.getString(json, "_id");
        // "_id" is required; without it no subclass is built.
        if (!StringUtil.isValid(id)) {
            Logger.log(LogLevel.WARN, TAG, null, "from JSON, missing or empty id");
            return null;
        }

        String type = JSONUtil.getString(json, "type");
        // Rerouting based on type here allows anyone who is calling Item.getItemFromJSONObject
        // to only need to call it, instead of also needing logic to determine where to route the
        // json. All further errors will occur within the static method of the specific subclass.
        // Using ItemType strings from server.

        if (type != null) {
            // Keys are the single-letter ItemType values, so "p" builds a Product. A missing or
            // unrecognised type falls through to the log below and returns null.
            switch (type) {
                case ItemType.Category:
                    return Category.fromJSONObject(json, id);
                case ItemType.Article:
                    return Article.fromJSONObject(json, id);
                case ItemType.Blog:
                    return Blog.fromJSONObject(json, id);
                case ItemType.Tag:
                    return Tag.fromJSONObject(json, id);
                case ItemType.Product:
                    return Product.fromJSONObject(json, id);
            }
        }

        Logger.log(LogLevel.WARN, TAG, null, "from JSON, invalid item type ", type);
        return null;
    }

    /**
     * Sets item properties.
     * Base properties are set here. Subclass should call super before setting their own properties.
     *
     * @param json Item to get values from
     */
    void setFieldsFromJson(JSONObject json) {

        // Each field is assigned from json, so keys absent there leave the field null.
        this.name = JSONUtil.getString(json, "name");

        this.description = JSONUtil.getString(json, "description");

        this.url = JSONUtil.getString(json, "url");
        this.imageUrl = JSONUtil.getString(json, "imageUrl");

        this.location = Location.fromJSONObject(JSONUtil.getJSONObject(json, "location"));

        this.rating = JSONUtil.getDouble(json, "rating");
        this.numRatings = JSONUtil.getInteger(json, "numRatings");

        Long publishedLong = JSONUtil.getLong(json, "published");
        this.published = (publishedLong == null) ? null : new Date(publishedLong);

        Long expirationLong = JSONUtil.getLong(json, "expiration");
        this.expiration = (expirationLong == null) ? null : new Date(expirationLong);

        // whitelist
        String promotionStateJSON = JSONUtil.getString(json, "promotionState");
        // Only "Prioritized" and "Excluded" are accepted. Any other value leaves promotionState as
        // it was rather than clearing it.
        if (promotionStateJSON != null &&
                (promotionStateJSON.equals("Prioritized") ||
                        promotionStateJSON.equals("Excluded"))) {
            this.promotionState = promotionStateJSON;
        }

        // Reset first so an absent array clears earlier tags. Unparseable entries are skipped, and
        // an empty result leaves tags null.
        tags = null;
        JSONArray tagsJson = JSONUtil.getJSONArray(json, "tags");
        ArrayList<Tag> fromServer = new ArrayList<>();
        if (tagsJson != null) {
            for (int i = 0; i < tagsJson.length(); i++) {
                // Item.getItemFromJSONObject will return Item, so cast
                Tag tag = (Tag)getItemFromJSONObject(JSONUtil.arrayGetJSONObject(tagsJson, i));
                if (tag != null) fromServer.add(tag);
            }
            if (fromServer.size() > 0) tags = fromServer;
        }
    }

    /**
     * Returns item as a JSONObject
     * Base properties are set here. Subclass returns super.toJSONObject() then adds their own properties.
     *
     * @return the item as a JSONObject, or null if invalid
     */
    @Nullable
    public JSONObject toJSONObject() {
        // An item without a usable id is never sent.
        if (!StringUtil.isValid(id)) {
            Logger.log(
                    LogLevel.ERROR, TAG, null, "Dropping ", getClass().getSimpleName(), " before sending to server: id is null or empty.");
            return null;
        }

        String type;
        // The wire type comes from the runtime class's simple name. Renaming a subclass, or using
        // an anonymous subclass whose simple name is empty, lands in default, and the item is
        // dropped.
        switch (getClass().getSimpleName()) {
            case "Product": type = ItemType.Product; break;
            case "Category": type = ItemType.Category; break;
            case "Blog": type = ItemType.Blog; break;
            case "Article": type = ItemType.Article; break;
            case "Tag": type = ItemType.Tag; break;

            default:
                Logger.log(LogLevel.ERROR, TAG, null, "toJSONObject failed, unknown Item class: ", getClass().getSimpleName());
                return null;
        }

        JSONObject json = new JSONObject();

        JSONUtil.put(json, "type", type);
        JSONUtil.put(json, "_id", id);

        // name and description are capped at 1024 characters; url and imageUrl are sent as they
        // are.
        JSONUtil.put(json, "name", StringUtil.truncate("name", name));
        JSONUtil.put(json, "description", StringUtil.truncate("description", description));

        JSONUtil.put(json, "url", url);
        JSONUtil.put(json, "imageUrl", imageUrl);

        // Dates are sent as epoch milliseconds and omitted when null, while rating and numRatings
        // are passed on even when null.
        if (published != null) {
            JSONUtil.put(json, "published", published.getTime());
        }

        if (expiration != null) {
            JSONUtil.put(json, "expiration", expiration.getTime());
        }

        if (location != null) {
            JSONObject locationObject = location.toJSONObject();
            JSONUtil.put(json, "location", locationObject);
        }

        JSONUtil.put(json, "rating", rating);
        JSONUtil.put(json, "numRatings", numRatings);

        if (tags != null) {
            JSONArray serverTags = new JSONArray();
            // Shallow copy, since tags from the client may be modified during this method.
            ArrayList<Tag> tagsCopy = new ArrayList<>(tags);
            for (Tag tag : tagsCopy) {
                if (tag == null) {
                    continue;
                }
                JSONObject tagJson = tag.toJSONObject();
                if (tagJson != null) JSONUtil.arrayPut(serverTags, tagJson, true);
            }
            if (serverTags.length() > 0) JSONUtil.put(json, "tags", serverTags);
        }

        // Only valid values are sent.
        if (this.promotionState != null &&
                (this.promotionState.equals("Excluded") ||
                        this.promotionState.equals("Prioritized"))) {
            // The public field can hold any string, so it is checked again here; other values are
            // left out without logging.
            JSONUtil.put(json, "promotionState", this.promotionState);
        }

        return json;
    }

}
