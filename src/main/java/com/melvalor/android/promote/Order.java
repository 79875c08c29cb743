/*
 * Holds an order's identifier, total value, currency and line items, and maps them to and from a
 * JSON object using the keys orderId, totalValue, totalValueCurrency and lineItems. Line items are
 * converted one by one through LineItem's own JSON methods, and entries that convert to null are
 * skipped in both directions.
 */
package com.melvalor.android.promote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Order {
    @Nullable
    public String orderId;
    @Nullable
    public List<LineItem> lineItems;
    @Nullable
    public Double totalValue;
    @Nullable
    public String totalValueCurrency;

    /**
     * Create an Order.
     *
     * @param orderId      optional
     * @param lineItems    optional. individual items in an Order
     * @param totalValue   total value expressed in a numeric currency value
     */
    public Order(@Nullable String orderId,
                 @Nullable List<LineItem> lineItems,
                 @Nullable Double totalValue) {
        this.orderId = orderId;
        this.lineItems = lineItems;
        this.totalValue = totalValue;
    }

    @Nullable
    public static Order fromJSONObject(@NonNull JSONObject obj) {
        if (null == obj) {
            return null;
        }
        Order order;
        String orderId = JSONUtil.getString(obj, "orderId");
        Double totalValue = JSONUtil.getDouble(obj, "totalValue");
        JSONArray lineItemsJSON = JSONUtil.getJSONArray(obj, "lineItems");

        // Entries that LineItem.fromJSONObject rejects are skipped. A present array with no usable
        // entries ends as null, while an absent array leaves this list empty rather than null.
        List<LineItem> lineItems = new ArrayList<>();
        if (null != lineItemsJSON) {
            for (int i = 0; i < lineItemsJSON.length(); i++) {
                LineItem lineItem = LineItem.fromJSONObject(JSONUtil.arrayGetJSONObject(lineItemsJSON, i));
                if (null != lineItem) {
                    lineItems.add(lineItem);
                }
            }
            if (lineItems.isEmpty()) {
                lineItems = null;
            }
        }
        order = new Order(orderId, lineItems, totalValue);
        // The currency is not a constructor parameter, so it is set after construction.
        order.totalValueCurrency = JSONUtil.getString(obj, "totalValueCurrency");
        return order;
    }

    @Nullable
    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();

        JSONUtil.put(obj, "orderId", orderId); // may be null
        JSONUtil.put(obj, "totalValue", totalValue); // may be null
        JSONUtil.put(obj, "totalValueCurrency", totalValueCurrency);
        if (null != lineItems) {
            JSONArray lineItemArray = new JSONArray();
            // Iterates over a copy made at this point, not over the field's list itself.
            for (LineItem lineItem : new ArrayList<>(lineItems)) {
                JSONObject lineItemObj = lineItem.toJSONObject(); // may be null
                if (null != lineItemObj) {
                    JSONUtil.arrayPut(lineItemArray, lineItemObj, true);
                }
            }
            // The lineItems key is left out when no item produced a JSON object, and the object is
            // returned even when no key was written.
            if (lineItemArray.length() > 0) {
                JSONUtil.put(obj, "lineItems", lineItemArray);
            }
        }
        return obj;
    }
}
