/*
 * Turns reader content objects into text for Room's SQLite columns, and turns that text back into
 * objects. Most pairs of converters go through one shared Gson instance, so text written by a
 * toString converter is read back by its matching fromString converter in the same JSON shape.
 * File, Uri and SparseArray columns use their own text forms instead: a canonical path, the Uri
 * string, and a "-=-" / "-,-" delimited format. Many readers turn a null column into an empty
 * immutable list or map, while the others pass null straight to Gson. A few writers catch
 * failures, report a ContentException through ReaderManager and store null instead.
 */
package com.sollario.reader_sdk.component.object.db;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.object.config.PSConfigEditionRules;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.object.content.template.TemplateAdvert;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticleStub;
import com.sollario.reader_sdk.component.object.content.template.TemplateImage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePuzzle;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.object.content.template.TemplateVideo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Header;
import org.apache.commons.lang3.StringUtils;

/**
 * Type converter class used for storing objects not directly supported by the {@code SQLITE} database, by converting them to a supported data type.
 */
public class Converters {

    /**
     * Passed as the source of every ContentException that these converters report.
     */
    private static final String TAG = Converters.class.getSimpleName();
    /**
     * Gson instances are thread-safe, so Room can call all of these static converters on any
     * thread and still share this one instance.
     */
    private static Gson gson;

    static {
        // Gson refuses to serialize java.lang.Class on its own, so ClassTypeAdapter is registered
        // to let any Class value inside a stored object be written as its name.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Class.class, new ClassTypeAdapter());
        gson = builder.create();
    }

    /**
     * Gson writes a null list as the text "null", and the matching reader parses that text back to
     * null, not to an empty list.
     */
    @TypeConverter
    public static String fromBaseReaderPageListToString(List<BaseReaderPage> list) {
        return gson.toJson(list);
    }

    @TypeConverter
    public static String fromBaseReaderPageToString(BaseReaderPage baseReaderPage) {
        return gson.toJson(baseReaderPage);
    }

    /**
     * Catches Throwable, not only Exception, so that a failure anywhere in Gson's serialization
     * still ends in a reported error and a null column instead of a crash.
     */
    @TypeConverter
    public static String fromContentOptionsToString(ContentOptions includes) {
        try {
            return gson.toJson(includes);
        } catch (Throwable e) {
            // The original failure is kept as the internal exception, so the report carries the
            // real cause and TAG shows where it happened.
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
            return null;
        }
    }

    @TypeConverter
    public static String fromEditionRulesToString(PSConfigEditionRules rules) {
        try {
            return gson.toJson(rules);
        } catch (Exception e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
            return null;
        }
    }

    @TypeConverter
    public static String fromFeedToReaderSection(ReaderSection feed) {
        return gson.toJson(feed);
    }

    @TypeConverter
    public static String fromFeedToString(Feed feed) {
        return gson.toJson(feed);
    }

    /**
     * Stores only files that exist at write time. A missing file, or an IOException while
     * resolving the path, is stored as null. The canonical path removes "." and ".." parts, so
     * "/a/b/../c.zip" is stored as "/a/c.zip".
     */
    @TypeConverter
    public static String fromFileToString(File filePath) {
        try {
            if (filePath != null && filePath.exists()) {
                return filePath.getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @TypeConverter
    public static String fromHeaderListToString(List<Header> list) {
        return gson.toJson(list);
    }

    @TypeConverter
    public static String fromListToString(List<String> list) {
        return gson.toJson(list);
    }

    @TypeConverter
    public static String fromMapStringStringToString(Map<String, String> map) {
        return gson.toJson(map);
    }

    @TypeConverter
    public static String fromMediaObjectListToString(List<MediaObject> pdfList) {
        return gson.toJson(pdfList);
    }

    /**
     * The state column holds this JSON, so a plain name is stored wrapped in double quotes.
     * MIGRATION_3_4 rewrites values in exactly that quoted form.
     */
    @TypeConverter
    public static String fromPSDownloadStateToString(PSEditionManager.PSDownloadState state) {
        return gson.toJson(state);
    }

    @TypeConverter
    public static String fromReaderEditionListToString(List<ReaderEdition> readerEditionList) {
        return gson.toJson(readerEditionList);
    }

    @TypeConverter
    public static String fromReaderEditionToString(ReaderEdition readerEdition) {
        return gson.toJson(readerEdition);
    }

    @TypeConverter
    public static String fromReaderPageListToString(List<ReaderPage> readerPageList) {
        return gson.toJson(readerPageList);
    }

    @TypeConverter
    public static String fromReaderPageToString(ReaderPage readerPage) {
        return gson.toJson(readerPage);
    }

    @TypeConverter
    public static String fromReaderPublicationToString(ReaderPublication readerPublication) {
        return gson.toJson(readerPublication);
    }

    /**
     * Despite its name, this reads JSON text into a list of ReaderSection. Its writing counterpart
     * is fromStringToReaderSectionList. There is no null guard here, so a null column comes back
     * as null from Gson.
     */
    @TypeConverter
    public static List<ReaderSection> fromReaderSectionListToString(String feeds) {
        // The anonymous TypeToken subclass captures the full generic type. Because of it, Gson
        // builds ReaderSection elements rather than generic maps.
        Type listType = new TypeToken<List<ReaderSection>>(){}.getType();
        return gson.fromJson(feeds, listType);
    }

    @TypeConverter
    public static String fromSectionEnumToString(TemplatePage.SECTION_PAGE value) {
        try {
            return gson.toJson(value);
        } catch (Exception e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
            return null;
        }
    }

    @TypeConverter
    public static BaseReaderPage fromStringToBaseReaderPage(String json) {
        Type listType = new TypeToken<BaseReaderPage>(){}.getType();
        return gson.fromJson(json, listType);
    }

    /**
     * A null column becomes Collections.emptyList(), which is immutable. Callers that add to the
     * result throw UnsupportedOperationException.
     */
    @TypeConverter
    public static List<BaseReaderPage> fromStringToBaseReaderPageList(String header) {
        if (header == null) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<BaseReaderPage>>(){}.getType();
        return gson.fromJson(header, listType);
    }

    /**
     * This is the only reader that catches failures. Malformed options JSON is reported and read
     * as null, where the other readers let Gson's exception reach Room.
     */
    @TypeConverter
    public static ContentOptions fromStringToContentOptions(String json) {
        try {
            Type listType = new TypeToken<ContentOptions>() {
            }.getType();
            return gson.fromJson(json, listType);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
            return null;
        }
    }

    @TypeConverter
    public static PSConfigEditionRules fromStringToEditionRules(String json) {
        Type listType = new TypeToken<PSConfigEditionRules>(){}.getType();
        return gson.fromJson(json, listType);
    }

    @TypeConverter
    public static Feed fromStringToFeed(String json) {
        Type listType = new TypeToken<Feed>(){}.getType();
        return gson.fromJson(json, listType);
    }

    /**
     * Null or empty text gives no File. Any other text becomes a File whether or not it exists on
     * disk.
     */
    @TypeConverter
    public static File fromStringToFile(String fileLocation) {
        if (TextUtils.isEmpty(fileLocation)) {
            return null;
        }
        return new File(fileLocation);
    }

    @TypeConverter
    public static List<Header> fromStringToHeaderList(String header) {
        if (header == null) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<Header>>(){}.getType();
        return gson.fromJson(header, listType);
    }

    @TypeConverter
    public static List<String> fromStringToList(String string) {
        if (string == null) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<String>>(){}.getType();
        return gson.fromJson(string, listType);
    }

    /**
     * A null column becomes an immutable empty map rather than null.
     */
    @TypeConverter
    public static Map<String, String> fromStringToMapStringString(String string) {
        if (string == null) {
            return Collections.emptyMap();
        }
        Type listType = new TypeToken<Map<String, String>>(){}.getType();
        return gson.fromJson(string, listType);
    }

    @TypeConverter
    public static List<MediaObject> fromStringToMediaObjectList(String pdfList) {
        if (pdfList == null) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<MediaObject>>(){}.getType();
        return gson.fromJson(pdfList, listType);
    }

    @TypeConverter
    public static PSEditionManager.PSDownloadState fromStringToPSDownloadState(String string) {
        Type listType = new TypeToken<PSEditionManager.PSDownloadState>(){}.getType();
        return gson.fromJson(string, listType);
    }

    @TypeConverter
    public static ReaderEdition fromStringToReaderEdition(String body) {
        Type listType = new TypeToken<ReaderEdition>(){}.getType();
        return gson.fromJson(body, listType);
    }

    @TypeConverter
    public static List<ReaderEdition> fromStringToReaderEditionList(String body) {
        if (body == null) {
            return Collections.emptyList();
        }

        Type listType = new TypeToken<List<ReaderEdition>>(){}.getType();
        return gson.fromJson(body, listType);
    }

    @TypeConverter
    public static ReaderPage fromStringToReaderPage(String string) {
        Type listType = new TypeToken<ReaderPage>(){}.getType();
        return gson.fromJson(string, listType);
    }

    @TypeConverter
    public static List<ReaderPage> fromStringToReaderPageList(String string) {
        if (string == null) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<ReaderPage>>(){}.getType();
        return gson.fromJson(string, listType);
    }

    @TypeConverter
    public static ReaderPublication fromStringToReaderPublication(String string) {
        Type listType = new TypeToken<ReaderPublication>(){}.getType();
        return gson.fromJson(string, listType);
    }

    @TypeConverter
    public static ReaderSection fromStringToReaderSection(String feeds) {

        Type listType = new TypeToken<ReaderSection>(){}.getType();
        return gson.fromJson(feeds, listType);
    }

    @TypeConverter
    public static String fromStringToReaderSectionList(List<ReaderSection> feeds) {
        return gson.toJson(feeds);
    }

    /**
     * Reads back the quoted JSON string written by fromSectionEnumToString. Null text goes
     * straight to Gson, which returns null.
     */
    @TypeConverter
    public static TemplatePage.SECTION_PAGE fromStringToSectionEnum(String value) {
        Type listType = new TypeToken<TemplatePage.SECTION_PAGE>(){}.getType();
        return gson.fromJson(value, listType);
    }

    @TypeConverter
    public static List<TemplateAdvert> fromStringToTemplateAdvertList(String templateImages) {
        if (templateImages == null) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<TemplateAdvert>>(){}.getType();
        return gson.fromJson(templateImages, listType);
    }

    /**
     * Reads nested maps of the form outer key to inner key to list of strings. Unlike the list
     * readers, null text is not replaced with an empty value.
     */
    @TypeConverter
    public static HashMap<String, HashMap<String, List<String>>> fromStringToTemplateAdverts(String templateImages) {
        Type listType = new TypeToken<HashMap<String, HashMap<String, List<String>>>>(){}.getType();
        return gson.fromJson(templateImages, listType);
    }

    @TypeConverter
    public static List<TemplateArticle> fromStringToTemplateArticleList(String templateArticles) {
        if (templateArticles == null) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<TemplateArticle>>(){}.getType();
        return gson.fromJson(templateArticles, listType);
    }

    @TypeConverter
    public static List<TemplateArticleStub> fromStringToTemplateArticleStubsList(String templateImages) {
        if (templateImages == null) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<TemplateArticleStub>>(){}.getType();
        return gson.fromJson(templateImages, listType);
    }

    /**
     * Reads the format written by fromTemplateEditionSparseArray. For example "3-=-a-,-7-=-b"
     * becomes key 3 with "a" and key 7 with "b". Every key must parse as an int, or
     * Integer.parseInt throws NumberFormatException. No value may contain either separator.
     */
    @TypeConverter
    public static SparseArray<String> fromStringToTemplateEditionSparseArray(String editions) {
        if (editions == null) {
            return null;
        }
        SparseArray<String> sparseArray = new SparseArray<String>();
        // "{}" is what an empty array is stored as
        if ("{}".equals(editions)) {
            return sparseArray;
        }

        // The writer emits keys in ascending keyAt order. That keeps each append at the end of the
        // array, which is SparseArray's cheap path.
        final String[] bits = StringUtils.splitByWholeSeparator(editions, "-,-");

        for (final String bit : bits) {
            // Index 1 must exist, so every entry needs its "-=-" separator with text after it.
            final String[] pair = StringUtils.splitByWholeSeparator(bit, "-=-");
            sparseArray.append(Integer.parseInt(pair[0]), pair[1]);
        }
        return sparseArray;
    }

    @TypeConverter
    public static List<TemplateImage> fromStringToTemplateImageList(String templateImages) {
        if (templateImages == null) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<TemplateImage>>(){}.getType();
        return gson.fromJson(templateImages, listType);
    }

    @TypeConverter
    public static TemplatePage fromStringToTemplatePage(String templatePage) {
        Type listType = new TypeToken<TemplatePage>(){}.getType();
        return gson.fromJson(templatePage, listType);
    }

    @TypeConverter
    public static List<TemplatePage> fromStringToTemplatePageList(String templateImages) {
        if (templateImages == null) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<TemplatePage>>(){}.getType();
        return gson.fromJson(templateImages, listType);
    }

    @TypeConverter
    public static List<TemplatePuzzle> fromStringToTemplatePuzzleList(String templatePuzzles) {
        if (templatePuzzles == null) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<TemplatePuzzle>>(){}.getType();
        return gson.fromJson(templatePuzzles, listType);
    }

    @TypeConverter
    public static List<TemplateSection> fromStringToTemplateSectionList(String templateSections) {
        if (templateSections == null) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<TemplateSection>>(){}.getType();
        return gson.fromJson(templateSections, listType);
    }

    @TypeConverter
    public static List<TemplateVideo> fromStringToTemplateVideoList(String templateVideos) {
        if (templateVideos == null) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<TemplateVideo>>(){}.getType();
        return gson.fromJson(templateVideos, listType);
    }

    /**
     * Pairs with fromUriToString. The stored string is passed to Uri.parse unchanged.
     */
    @TypeConverter
    public static Uri fromStringToUri(String uri) {
        return Uri.parse(uri);
    }

    @TypeConverter
    public static String fromTemplateAdvertListToString(List<TemplateAdvert> templateImages) {
        return gson.toJson(templateImages);
    }

    /**
     * Like the other guarded writers, a failure while serializing is reported and stored as null.
     */
    @TypeConverter
    public static String fromTemplateAdvertsToString(HashMap<String, HashMap<String, List<String>>> editions) {
        try{
            return gson.toJson(editions);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
            return null;
        }
    }

    @TypeConverter
    public static String fromTemplateArticleListToString(List<TemplateArticle> templateArticles) {
        return gson.toJson(templateArticles);
    }

    @TypeConverter
    public static String fromTemplateArticleStubsListToString(List<TemplateArticleStub> templateArticles) {
        return gson.toJson(templateArticles);
    }

    /**
     * Writes keys and values as "key-=-value" pairs joined by "-,-". For example, keys 3 and 7
     * with "a" and "b" give "3-=-a-,-7-=-b". A null array stays null, and an empty one becomes
     * "{}", so the reader can tell the two apart.
     */
    @TypeConverter
    public static String fromTemplateEditionSparseArray(SparseArray<String> sparseArray) {
        if (sparseArray == null) {
            return null;
        }
        int size = sparseArray.size();
        if (size <= 0) {
            return "{}";
        }

        // The capacity is only an estimate of about 28 characters per entry. StringBuilder grows
        // if the text turns out longer.
        StringBuilder buffer = new StringBuilder(size * 28);

        for (int i = 0; i < size; i++) {
            // The separator goes before every entry except the first, so the text never starts or
            // ends with "-,-".
            if (i > 0) {
                buffer.append("-,-");
            }

            int key = sparseArray.keyAt(i);
            buffer.append(key);
            buffer.append("-=-");
            String value = sparseArray.valueAt(i);
            // A null value is appended as the text "null" and reads back as that four-letter
            // string.
            buffer.append(value);
        }
        return buffer.toString();
    }

    @TypeConverter
    public static String fromTemplateImageListToString(List<TemplateImage> templateImages) {
        return gson.toJson(templateImages);
    }

    @TypeConverter
    public static String fromTemplatePageListToString(List<TemplatePage> templatePages) {
        return gson.toJson(templatePages);
    }

    @TypeConverter
    public static String fromTemplatePageToString(TemplatePage templatePages) {
        try {
            return gson.toJson(templatePages);
        } catch (Exception e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
            return null;
        }
    }

    @TypeConverter
    public static String fromTemplatePuzzleListToString(List<TemplatePuzzle> templatePuzzles) {
        return gson.toJson(templatePuzzles);
    }

    @TypeConverter
    public static String fromTemplateSectionListToString(List<TemplateSection> templateSections) {
        return gson.toJson(templateSections);
    }

    @TypeConverter
    public static String fromTemplateVideoListToString(List<TemplateVideo> templateVideos) {
        return gson.toJson(templateVideos);
    }

    @TypeConverter
    public static String fromUriToString(Uri uri) {
        return uri.toString();
    }

    /**
     * Stores a Class as its fully qualified name and loads it again with Class.forName. A stored
     * name must still resolve when it is read, or the read fails. MIGRATION_4_5 rewrites one such
     * name inside stored options text.
     */
    public static class ClassTypeAdapter extends TypeAdapter<Class<?>> {
        @Override
        public Class<?> read(final JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                // The null token must be consumed so the reader moves on to the next value.
                reader.nextNull();
                return null;
            }
            try {
                return Class.forName(reader.nextString());
            } catch (final ClassNotFoundException e) {
                // ClassNotFoundException is wrapped in IOException because read may only throw
                // IOException, and Gson then reports it as a failed parse.
                throw new IOException(e);
            }
        }

        @Override
        public void write(final JsonWriter writer, final Class<?> value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value.getName());
        }
    }

    private static class UriDeserializer implements JsonDeserializer<Uri> {
        @Override
        public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException{
            return Uri.parse(json.toString());
        }
    }

    private static class UriSerializer implements JsonSerializer<Uri> {
        @Override
        public JsonElement serialize(Uri arg0, Type arg1, JsonSerializationContext arg2) {
            return new JsonPrimitive(arg0.toString());
        }
    }
}
