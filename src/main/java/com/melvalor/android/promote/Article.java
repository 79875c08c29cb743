package com.melvalor.android.promote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.util.Date;

import org.json.JSONObject;

/**
 * A Promote Article.
 */
public class Article extends CategorizedItem {

    /**
     * A subtitle for this article.
     *
     * Limited to 1024 characters when sent, a value
     * of more length will be truncated.
     */
    @Nullable
    public String subTitle;

    /**
     * The date this article was last modified.
     */
    @Nullable
    public Date modifiedDate;

    public Article(@NonNull String id) {
        super(id);
    }

    @Nullable
    public static Article fromJSONObject(@NonNull JSONObject json, @NonNull String id) {
        // Base and categorized fields are filled first; the article-specific fields are read
        // afterwards.
        Article a = new Article(id);
        a.setFieldsFromJson(json);

        // modifiedDate is stored as epoch milliseconds. An absent value leaves the date null.
        Long modified = JSONUtil.getLong(json, "modifiedDate");
        a.modifiedDate = (modified == null) ? null : new Date(modified);

        // The JSON key is "subtitle" while the field is subTitle; toJSONObject writes the same
        // key.
        a.subTitle = JSONUtil.getString(json, "subtitle");

        return a;
    }

    @Override
    @Nullable
    public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        // A null from super means the item was dropped (invalid id or unrecognised class), so
        // nothing is added.
        if (json == null) return null;

        JSONUtil.put(json, "modifiedDate",
                modifiedDate != null ? modifiedDate.getTime() : null);

        JSONUtil.put(json, "subtitle", StringUtil.truncate("subTitle", subTitle));

        return json;
    }
}
