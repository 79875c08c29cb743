package com.melvalor.android.promote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.JSONUtil;

import org.json.JSONObject;

/**
 * A Promote Category.
 */
public class Category extends Item {

    /**
     * Indicates whether the category is treated as a department for recommendations
     * configured to be filtered by Department.
     */
    @Nullable
    public Boolean isDepartment;

    public Category(@NonNull String id) {
        super(id);
    }

    @Nullable
    public static Category fromJSONObject(@NonNull JSONObject json, @NonNull String id) {
        Category c = new Category(id);
        // setFieldsFromJson fills the base fields and tags; isDepartment is read after it.
        c.setFieldsFromJson(json);
        c.isDepartment = JSONUtil.getBoolean(json, "isDepartment");
        return c;
    }

    @Override
    @Nullable
    public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        if (json == null) return null;

        // isDepartment is nullable so that "not set" stays distinct from false.
        JSONUtil.put(json, "isDepartment", isDepartment);

        return json;
    }
}
