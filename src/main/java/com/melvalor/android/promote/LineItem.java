package com.melvalor.android.promote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.LogLevel;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;

import org.json.JSONObject;

/**
 * An instance of a line item. Line items contain a quantity, Attributed Term and item.
 *
 * @see Product
 */
public class LineItem {

    /**
     * Non-null object representing the Promote item associated with this line item.
     */
    @NonNull
    public Item item;

    /**
     * The number of this item included in an order. Must not be 0.
     */
    @Nullable
    public Integer quantity;

    /**
     * The attributed search term that identified this product.
     */
    @Nullable
    public String attributedTerm;

    private static final String TAG = "LineItem";

    /**
     * @see LineItem
     */
    public LineItem(@NonNull Item item, @Nullable Integer quantity) {
        // Invalid arguments are logged with an IllegalArgumentException for its stack trace, but
        // nothing is thrown and the instance is still built.
        if (item == null) {
            IllegalArgumentException illegalArgument = new IllegalArgumentException();
            Logger.log(LogLevel.ERROR, TAG, illegalArgument, "LineItem created is invalid: Item provided is null");
        }
        // A null quantity is allowed; only exactly 0 is flagged, and negative values pass.
        if (quantity != null && quantity == 0) {
            IllegalArgumentException illegalArgument = new IllegalArgumentException();
            Logger.log(LogLevel.ERROR, TAG, illegalArgument, "LineItem created is invalid: Quantity is 0");
        }
        this.item = item;
        this.quantity = quantity;
    }

    /**
     * @return A LineItem instance from a JSONObject, or null if not able to be constructed
     */
    @Nullable
    static LineItem fromJSONObject(@NonNull JSONObject json) {
        if (json == null) return null;

        // A missing or unparseable nested "item" makes the whole line item null.
        Item item = Item.getItemFromJSONObject(JSONUtil.getJSONObject(json, "item"));

        if (item == null) return null;

        // A quantity of 0 from JSON still builds the line item, since the constructor only logs.
        // toJSONObject rejects it later.
        Integer quantity = JSONUtil.getInteger(json, "quantity");

        LineItem l = new LineItem(item, quantity);

        l.attributedTerm = JSONUtil.getString(json, "attributedTerm");

        return l;
    }

    /**
     * Items are not required to have an attributed term.
     *
     * @return a JSONObject representation of LineItem, or null if either item or quantity is invalid
     */
    @Nullable
    public JSONObject toJSONObject() {
        // Checked before the item is serialized, so a quantity of 0 returns null without touching
        // item.
        if (quantity != null && quantity == 0) {
            Logger.log(LogLevel.ERROR, TAG, null, "toJSONObject failed, quantity is 0");
            return null;
        }

        JSONObject json = null;
        // Null is returned when item is null or cannot be serialized, so a line item is never sent
        // without its item.
        if (item != null) {
            JSONObject jsonObject = item.toJSONObject();
            if (jsonObject != null) {
                json = new JSONObject();

                JSONUtil.put(json, "quantity", quantity);
                JSONUtil.put(json, "item", jsonObject);
                JSONUtil.put(json, "attributedTerm", attributedTerm);
            }
        }
        return json;
    }

}
