package com.melvalor.android.promote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.LogLevel;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

/**
 * A classification attached to an item. tagType must be one of the Type constants.
 */
public class Tag extends Item {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String ItemClass = "ItemClass"; // 'sweater'
        String Size = "Size"; // 'L'
        String Brand = "Brand";
        String Style = "Style"; // 'Western Wear'
        String Keyword = "Keyword"; // 'fashion'
        String ContentClass = "ContentClass"; // 'blog post'
        String Author = "Author";
        String Gender = "Gender"; // 'female'
    }

    @NonNull
    public String tagType;

    /**
     * Create a Tag.
     * ItemId (product id) and tagType are required.
     *
     * @param itemId product id
     * @param tagType value chosen from Tag.Type
     */
    public Tag(@NonNull String itemId, @NonNull String tagType) {
        super(itemId);

        // An unknown type is only logged here. toJSONObject returns null for it later.
        if (isTypeInvalid(tagType)) {
            Exception e = new IllegalArgumentException();
            Logger.log(LogLevel.ERROR, TAG, e,
                    "Created Tag with invalid field: tagType must be one of the specified Tag.Type values");
        }
        this.tagType = tagType;
    }

    @Nullable
    public static Tag fromJSONObject(@NonNull JSONObject obj, @NonNull String itemId) {
        String tagType = JSONUtil.getString(obj, "tagType");
        // Unlike the constructor, parsing drops an unknown or missing tagType silently, without
        // logging.
        if (isTypeInvalid(tagType)) {
            // tagType is invalid or null, will be dropped.
            return null;
        }

        Tag tag = new Tag(itemId, tagType);
        tag.setFieldsFromJson(obj);
        return tag;
    }

    private static boolean isTypeInvalid(@NonNull String tagType) {
        // Null is checked first, because switching on a null String would throw a
        // NullPointerException.
        if (tagType == null) {
            return true;
        }
        switch (tagType) {
            case Type.ItemClass:
            case Type.Size:
            case Type.Brand:
            case Type.Style:
            case Type.Keyword:
            case Type.ContentClass:
            case Type.Author:
            case Type.Gender:
                return false;
            default:
                return true;
        }
    }

    @Override
    @Nullable
    public JSONObject toJSONObject() {
        // Checked before the base fields are built, so an invalid tag never produces partial JSON.
        if (isTypeInvalid(tagType)) {
            Logger.log(LogLevel.ERROR, TAG, null, "Dropping Tag before sending to server: tagType is invalid or null");
            // required field was missing or invalid, will be dropped. User was already notified in client log output.
            return null;
        }
        JSONObject obj = super.toJSONObject();
        if (null == obj) {
            return null;
        }
        JSONUtil.put(obj, "tagType", tagType);
        return obj;
    }
}
