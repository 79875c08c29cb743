/*
 * Builds a TemplateSection from one JSON object in three steps. Plain keys are copied, the
 * "articles" array is handed whole to a ListParser wrapping TemplateArticleParser through
 * mParserManager, and the "adverts" object is rebuilt as nested maps from placement to key to a
 * list of strings. The edition guid given at construction is stamped on the section and passed to
 * the article parser. Non-object input gives null. Errors are reported and mResult is returned,
 * set only once the section is complete.
 */
package com.sollario.reader_sdk.component.parser.content.template;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.ListParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Builds a section of a template edition: {"sectionguid", "name", "colour", "logoUrl", "articles":
 * [...], "adverts": {placement: {key: [values]}}}; its articles are parsed whole.
 */
public class TemplateSectionParser extends BasicParser<TemplateSection> {

    private static final String TAG = TemplateSectionParser.class.getSimpleName();

    private final String mEditionGuid;

    public TemplateSectionParser(String editionGuid) {
        super();
        mEditionGuid = editionGuid;
    }

    @Override
    public TemplateSection parse(Object obj) {
        return parse(obj, -1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public TemplateSection parse(Object obj, int pos) {
        super.parse(obj, pos);
        try {
            if (mRootJson == null) {
                return null;
            }
            TemplateSection section = new TemplateSection();
            section.setEditionGuid(mEditionGuid);
            // The guid falls back from "sectionguid" to "sectionGuid" to the name: {"name":
            // "Sport"} alone gives guid "Sport", and with no name it is an empty string.
            section.setSectionGuid(mRootJson.optString("sectionguid", mRootJson.optString("sectionGuid", mRootJson.optString("name"))));
            section.setName(mRootJson.optString("name"));
            section.setColour(mRootJson.optString("colour"));
            section.setLogoUrl(mRootJson.optString("logoUrl"));
            JSONArray articles = mRootJson.optJSONArray("articles");
            if (articles != null) {
                Object parsed = mParserManager.parse(new ListParser<>(new TemplateArticleParser(mEditionGuid)), articles, null);
                // A non-List result leaves the articles unset rather than empty.
                if (parsed instanceof List) {
                    section.setArticles((List<TemplateArticle>) parsed);
                }
            }
            JSONObject adverts = mRootJson.optJSONObject("adverts");
            // Without an "adverts" object the section's adverts are never set.
            if (adverts != null) {
                HashMap<String, HashMap<String, List<String>>> map = new HashMap<>();
                // Placements are visited in the JSON object's key order, but the HashMap keeps no
                // order of its own.
                Iterator<String> placements = adverts.keys();
                while (placements.hasNext()) {
                    String placement = placements.next();
                    JSONObject values = adverts.optJSONObject(placement);
                    HashMap<String, List<String>> inner = new HashMap<>();
                    // A placement whose value is not an object still gets an entry, with an empty
                    // inner map.
                    if (values != null) {
                        Iterator<String> keys = values.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            JSONArray array = values.optJSONArray(key);
                            List<String> list = new java.util.ArrayList<>();
                            // A key whose value is not an array maps to an empty list.
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    // Each item is read with optString, so numbers become text:
                                    // {"top": {"size": [300]}} gives top, then size, then ["300"].
                                    list.add(array.optString(i));
                                }
                            }
                            inner.put(key, list);
                        }
                    }
                    map.put(placement, inner);
                }
                section.setAdverts(map);
            }
            mResult = section;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
