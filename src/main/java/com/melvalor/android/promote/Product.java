package com.melvalor.android.promote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.JSONUtil;

import org.json.JSONObject;

/**
 * A catalog product. It adds pricing, inventory and an alternate id to the fields that
 * CategorizedItem already holds.
 */
public class Product extends CategorizedItem {

    /**
     * The current price of the item
     */
    @Nullable
    public Double price;

    /**
     * A text description of the price, such as 'Member Price'
     */
    @Nullable
    public String priceDescription;

    /**
     * The regular price of the item, before discount
     */
    @Nullable
    public Double listPrice;

    @Nullable
    public String currency;

    /**
     * The number of items in inventory, if known. Null when the item is always in-stock, like
     * a digital download. Can be zero.
     */
    @Nullable
    public Integer inventoryCount;

    /**
     * Custom identifier for the product. Activities for the product may reference this field
     * instead of itemId. For items with variant and option product variants, this represents
     * a SKU identifier for a product variant or product option.
     */
    @Nullable
    public String alternateId;

    /**
     * Construct a Product.
     * ItemId is required. Optional properties are set through the public fields.
     *
     * @param itemId Product IDs must uniquely identify the item. All user activities for the item
     *               will reference 'itemId'.
     */
    public Product(@NonNull String itemId) {
        super(itemId);
    }

    @Nullable
    public static Product fromJSONObject(@NonNull JSONObject obj, @NonNull String itemId) {
        // Unlike other types here, a Product is always returned, even when every optional field is
        // missing; itemId is supplied by the caller, not read from obj.
        Product product = new Product(itemId);
        product.setFieldsFromJson(obj);
        product.price = JSONUtil.getDouble(obj, "price");
        product.priceDescription = JSONUtil.getString(obj, "priceDescription");
        product.listPrice = JSONUtil.getDouble(obj, "listPrice");
        product.currency = JSONUtil.getString(obj, "currency");
        product.inventoryCount = JSONUtil.getInteger(obj, "inventoryCount");
        product.alternateId = JSONUtil.getString(obj, "alternateId");
        return product;
    }

    @Override
    @Nullable
    public JSONObject toJSONObject() {
        JSONObject obj = super.toJSONObject();
        // When the superclass rejects the base fields, the whole product is dropped.
        if (null == obj) {
            return null;
        }
        JSONUtil.put(obj, "price", price);
        JSONUtil.put(obj, "priceDescription", priceDescription);
        JSONUtil.put(obj, "listPrice", listPrice);
        JSONUtil.put(obj, "currency", currency);
        JSONUtil.put(obj, "inventoryCount", inventoryCount);
        JSONUtil.put(obj, "alternateId", alternateId);
        // Marks the JSON as a product. A plain CategorizedItem written by the superclass does not
        // get this flag.
        JSONUtil.put(obj, "isProduct", Boolean.TRUE);
        return obj;
    }
}
