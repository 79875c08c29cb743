package com.melvalor.android.promote;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.LogLevel;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.StringUtil;

import java.util.Date;

import org.json.JSONObject;

/**
 * A user review of an item. itemId is required both for sending and for reading back.
 */
public class Review {
    /**
     * Used as identifier for the item
     */
    @NonNull
    public String itemId;

    @Nullable
    public Date date;

    /**
     * The star rating value
     */
    @IntRange
    @Nullable
    public Integer rating;

    @Nullable
    public String title;

    @Nullable
    public String content;

    @Nullable
    public String userDisplayName;

    /**
     * Set true if reviewer purchased item, false if not, or null if unknown
     */
    @Nullable
    public Boolean purchased;

    /**
     * Create a Review.
     * ItemId is required. Content and user display name are set through the public fields.
     * @param itemId product id
     * @param date date of review
     * @param rating star rating value
     * @param title title of the review
     * @param purchased {@code Boolean.TRUE} if review came from a verified purchaser,
     * {@code Boolean.FALSE} if review came from a non-verified purchaser.
     */
    public Review(@NonNull String itemId,
            @Nullable Date date,
            @IntRange @Nullable Integer rating,
            @Nullable String title,
            @Nullable Boolean purchased) {
        // An invalid itemId is only logged and stored anyway. toJSONObject then drops the review.
        if (!StringUtil.isValid(itemId)) {
            Exception e = new IllegalArgumentException();
            Logger.log(LogLevel.ERROR, "Review", e, "Review created with invalid field: itemId is null or empty.");
        }
        this.itemId = itemId;
        this.date = date;
        this.rating = rating;
        this.title = title;
        this.purchased = purchased;
    }

    @Nullable
    public static Review fromJSONObject(@NonNull JSONObject obj) {
        if (null == obj) {
            return null;
        }
        Review review;
        String itemId = JSONUtil.getString(obj, "itemId");

        // A review without a usable itemId is not rebuilt, so the constructor's logging never
        // fires for parsed data.
        if (!StringUtil.isValid(itemId)) {
            return null;
        }

        // Dates are stored as epoch milliseconds, matching date.getTime() in toJSONObject.
        Long dateMs = JSONUtil.getLong(obj, "date");
        Date date = null;
        if (null != dateMs) {
            date = new Date(dateMs);
        }
        Integer rating = JSONUtil.getInteger(obj, "rating");
        String title = JSONUtil.getString(obj, "title");
        Boolean purchased = JSONUtil.getBoolean(obj, "purchased");
        review = new Review(itemId, date, rating, title, purchased);
        review.content = JSONUtil.getString(obj, "content");
        review.userDisplayName = JSONUtil.getString(obj, "userDisplayName");
        return review;
    }

    @Nullable
    public JSONObject toJSONObject() {
        JSONObject obj;
        if (!StringUtil.isValid(itemId)) {
            Logger.log(LogLevel.ERROR, "Review", null, "Dropping Review before sending to server: itemId is null or empty.");
            // required field was missing, will be dropped. User was already notified in client log output.
            return null;
        }
        obj = new JSONObject();
        JSONUtil.put(obj, "itemId", itemId);
        if (null != date) {
            // Omitted when null, because no epoch value can be sent.
            JSONUtil.put(obj, "date", date.getTime());
        }
        JSONUtil.put(obj, "rating", rating);
        // Title and content are passed through truncation, while userDisplayName is not.
        JSONUtil.put(obj, "title", StringUtil.truncate("title", title));
        JSONUtil.put(obj, "content", StringUtil.truncate("content", content));
        JSONUtil.put(obj, "userDisplayName", userDisplayName);
        JSONUtil.put(obj, "purchased", purchased);
        return obj;
    }
}
