/*
 * Wraps org.json access so callers get null instead of handling JSONException. It offers typed
 * getters for arrays and objects, put helpers that log and swallow failures, string parsing, a
 * shallow copy, a type-checked lookup, and structural equality. The getters return null silently
 * on a missing key, a bad index, or a value that can't be converted. The put, parse and copy
 * helpers log at WARN instead. jsonArraysEqual and jsonObjectsEqual call each other to compare
 * nested structures of any depth, comparing non-container values with equals.
 */
package com.melvalor.android.internal.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.LogLevel;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtil {
    private static final String TAG = "JSONUtil";

    // A bunch of methods to simplify getting stuff from JSON without having to check for JSONExceptions

    @Nullable
    public static Object arrayGet(@NonNull final JSONArray jsonArray, final int idx) {
        // org.json throws for an index outside 0..length()-1, so any such index returns null here.
        Object object = null;
        try {
            object = jsonArray.get(idx);
        }
        catch (Exception ignore) {
        }
        return object;
    }

    @Nullable
    public static Double arrayGetDouble(@NonNull final JSONArray jsonArray, final int idx) {
        Double obj = null;
        try {
            // org.json's getDouble also converts numeric strings, so "2.5" yields 2.5. A value
            // that can't be converted yields null.
            obj = jsonArray.getDouble(idx);
        }
        catch (Exception ignore) {
        }
        return obj;
    }

    @Nullable
    public static JSONObject arrayGetJSONObject(@NonNull final JSONArray jsonArray, final int idx) {
        JSONObject object = null;
        try {
            object = jsonArray.getJSONObject(idx);
        }
        catch (Exception ignore) {
        }
        return object;
    }

    @Nullable
    public static String arrayGetString(@NonNull final JSONArray jsonArray, final int idx) {
        String object = null;
        try {
            // org.json's getString converts non-string values, so a stored 5 is returned as "5".
            object = jsonArray.getString(idx);
        }
        catch (Exception ignore) {
        }
        return object;
    }

    /**
     * Appends to the end of the array. With logError false, a failure is dropped without any log.
     */
    public static void arrayPut(@NonNull JSONArray toArray, @NonNull Object object, boolean logError) {
        try {
            toArray.put(object);
        }
        catch (Exception e) {
            if (logError) {
                Logger.log(LogLevel.WARN, TAG, e, "JSONArray: Error putting ", null == object ? null : object.toString());
            }
        }
    }

    @Nullable
    public static Object get(@NonNull JSONObject fromObject, @NonNull String fromKey) {
        Object object = null;
        try {
            object = fromObject.get(fromKey);
        }
        catch (Exception ignore) {
        }
        return object;
    }

    @Nullable
    public static Boolean getBoolean(@NonNull final JSONObject fromObject, @NonNull final String fromKey) {
        Boolean b = null;
        try {
            // Besides real booleans, org.json accepts the strings "true" and "false" here.
            b = fromObject.getBoolean(fromKey);
        }
        catch (Exception ignore) {
        }
        return b;
    }

    @Nullable
    public static Double getDouble(@NonNull final JSONObject fromObject, @NonNull final String fromKey) {
        Double object = null;
        try {
            object = fromObject.getDouble(fromKey);
        }
        catch (Exception ignore) {
        }
        return object;
    }

    @Nullable
    public static Integer getInteger(@NonNull final JSONObject fromObject, @NonNull final String fromKey) {
        Integer object = null;
        try {
            // A fractional number is truncated by org.json, so 3.9 yields 3. The same conversion
            // applies in getLong below.
            object = fromObject.getInt(fromKey);
        }
        catch (Exception ignore) {
        }
        return object;
    }

    @Nullable
    public static JSONArray getJSONArray(@NonNull JSONObject fromObject, @NonNull String fromKey) {
        JSONArray jsonArray = null;
        try {
            jsonArray = fromObject.getJSONArray(fromKey);
        }
        catch (Exception ignore) {
        }
        return jsonArray;
    }

    @Nullable
    public static JSONObject getJSONObject(@NonNull JSONObject fromObject, @NonNull String fromKey) {
        JSONObject object = null;
        try {
            object = fromObject.getJSONObject(fromKey);
        }
        catch (Exception ignore) {
        }
        return object;
    }

    @Nullable
    public static Long getLong(@NonNull final JSONObject fromObject, @NonNull final String fromKey) {
        Long object = null;
        try {
            object = fromObject.getLong(fromKey);
        }
        catch (Exception ignore) {
        }
        return object;
    }

    @Nullable
    public static String getString(@NonNull JSONObject fromObject, @NonNull String fromKey) {
        String object = null;
        try {
            object = fromObject.getString(fromKey);
        }
        catch (Exception ignore) {
        }
        return object;
    }

    @Nullable
    public static JSONArray jsonArrayFromString(@NonNull String fromString) {
        // Inputs that StringUtil.isValid rejects, as well as unparseable text, return null with a
        // WARN log. For unparseable text the log includes the raw string.
        if (!StringUtil.isValid(fromString)) {
            Logger.log(LogLevel.WARN, TAG, null, "JSONArray: string null/empty");
            return null;
        }
        try {
            return new JSONArray(fromString);
        } catch (Exception e) {
            Logger.log(LogLevel.WARN, TAG, e, "JSONArray: Couldn't deserialize : ", fromString);
            return null;
        }
    }

    /**
     * Two arrays are equal when they have the same length and pairwise equal elements in the same
     * order. For example, [1,{"a":2}] and a separately parsed [1,{"a":2}] compare equal through
     * the recursion into jsonObjectsEqual.
     */
    public static boolean jsonArraysEqual(@Nullable final JSONArray arr1, @Nullable final JSONArray arr2) {
        /*
        compare arrays, being careful about handling nested arrays/objects
         */
        if (arr1 == arr2) {
            return true;
        }
        if (null == arr1 || null == arr2) {
            return false;
        }
        if (arr1.equals(arr2)) {
            return true;
        }
        final int len = arr1.length();
        if (len != arr2.length()) {
            return false;
        }
        for (int ix = 0; ix < len; ix++) {
            final Object obj1 = arrayGet(arr1, ix);
            final Object obj2 = arrayGet(arr2, ix);
            // This catches elements that are the same instance, and also elements that arrayGet
            // returned as null in both arrays.
            if (obj1 == obj2) {
                continue;
            }
            if (null == obj1 || null == obj2) {
                return false;
            }
            if ((obj1 instanceof JSONObject) && (obj2 instanceof JSONObject)) {
                if (!JSONUtil.jsonObjectsEqual((JSONObject) obj1, (JSONObject) obj2)) {
                    return false;
                }
            }
            else if ((obj1 instanceof JSONArray) && (obj2 instanceof JSONArray)) {
                if (!JSONUtil.jsonArraysEqual((JSONArray) obj1, (JSONArray) obj2)) {
                    return false;
                }
            }
            else if (!obj1.equals(obj2)) {
                return false;
            }
        }
        return true;
    }

    @Nullable 
    public static JSONObject jsonObjectFromString(@NonNull String fromString) {
        if (!StringUtil.isValid(fromString)) {
            Logger.log(LogLevel.WARN, TAG, null, "JSONObject: string null/empty");
            return null;
        }

        try {
            return new JSONObject(fromString);
        } catch (Exception e) {
            Logger.log(LogLevel.WARN, TAG, e, "JSONObject: Couldn't deserialize : ", fromString);
            return null;
        }
    }

    /**
     * Equality ignores key order. The lengths are checked first, so iterating obj1's keys is
     * enough. A key that obj2 lacks makes get return null for val2, and the method then returns
     * false.
     */
    public static boolean jsonObjectsEqual(@Nullable final JSONObject obj1, @Nullable final JSONObject obj2) {
        /*
        compare obj, being careful about handling nested arrays/objects
         */
        if (obj1 == obj2) {
            return true;
        }
        if (null == obj1 || null == obj2) {
            return false;
        }
        if (obj1.equals(obj2)) {
            return true;
        }
        final int len = obj1.length();
        if (len != obj2.length()) {
            return false;
        }
        final Iterator<?> iter = obj1.keys();
        while (iter.hasNext()) {
            final String key = (String) iter.next();
            final Object val1 = JSONUtil.get(obj1, key);
            final Object val2 = JSONUtil.get(obj2, key);
            if (val1 == val2) {
                continue;
            }
            if (null == val1 || null == val2) {
                return false;
            }
            if ((val1 instanceof JSONObject) && (val2 instanceof JSONObject)) {
                if (!JSONUtil.jsonObjectsEqual((JSONObject) val1, (JSONObject) val2)) {
                    return false;
                }
            }
            else if ((val1 instanceof JSONArray) && (val2 instanceof JSONArray)) {
                if (!JSONUtil.jsonArraysEqual((JSONArray) val1, (JSONArray) val2)) {
                    return false;
                }
            }
            else if (!val1.equals(val2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Passes logError false, so a value of the wrong type returns null without a log.
     */
    @Nullable
    public static Object objectOfType(@NonNull Class ofClass, @NonNull String fromKey, @NonNull JSONObject fromObject) {
        // if caller only looks for objects that match the declared class then ignore failures
        return objectOfType(ofClass, fromKey, fromObject, false);
    }

    /**
     * An invalid key is never inserted. On Android, putting a null value removes any existing
     * mapping for that key.
     */
    public static void put(@NonNull JSONObject toObject, @NonNull String toKey, @Nullable Object value) {
        if (StringUtil.isValid(toKey)) {
            try {
                toObject.put(toKey, value);
            }
            catch (Exception e) {
                Logger.log(LogLevel.WARN, TAG, e, "JSONObject: Error inserting [", toKey, "] into value [", null == value ? null : value.toString(), "]");
            }
        }
        else {
            Logger.log(LogLevel.WARN, TAG, null, "JSONObject: Not allowing inserting null/empty key for value [", null == value ? null : value.toString(), "]");
        }
    }

    /**
     * Copies every key of fromObject into toObject through put, so existing keys in toObject are
     * overwritten and the same null-key rules apply.
     */
    public static void putAll(@NonNull JSONObject toObject, @NonNull JSONObject fromObject) {
        if (null == toObject || null == fromObject) {
            Logger.log(LogLevel.WARN, TAG, null, "JSONObject: Put all: ", null == toObject ? "toObject null " : "", null == fromObject ? "fields null" : "");
            return;
        }

        Iterator i = fromObject.keys();

        while (i.hasNext()) {
            String key = (String) i.next();

            JSONUtil.put(toObject, key, JSONUtil.get(fromObject, key));
        }
    }

    /**
     * A null names() means the object has no keys. In that case the same instance is returned
     * rather than a new one, so a caller that mutates the result changes fromObject.
     */
    @Nullable
    public static JSONObject shallowCopy(@NonNull JSONObject fromObject) {
        if (null == fromObject) {
            return null;
        }
        JSONArray names = fromObject.names();
        if (null == names) {
            return fromObject;
        }
        try {
            final int numNames = names.length();
            final String[] keyStrings = new String[numNames];
            for (int ix = 0; ix < numNames; ix++) {
                final String keyString = names.optString(ix);
                if (null != keyString) {
                    keyStrings[ix] = keyString;
                }
            }
            // This org.json constructor copies the mappings for the listed names into a new
            // object. Nested objects and arrays are not duplicated.
            return new JSONObject(fromObject, keyStrings);
        }
        catch (Exception e) {
            Logger.log(LogLevel.WARN, TAG, e, "JSONObject: Error making shallow copy of ", fromObject.toString());
            return null;
        }
    }

    /**
     * Accepts a value whose class is ofClass or a subtype of it. For example, ofClass Number with
     * a stored Integer returns the Integer, while ofClass String with an Integer returns null.
     */
    @Nullable 
    private static Object objectOfType(@NonNull Class ofClass, @NonNull String fromKey, @NonNull JSONObject fromObject,
                                       boolean logError) {
        if (!StringUtil.isValid(fromKey) || null == fromObject || null == ofClass) {
            return null;
        }

        Object object = JSONUtil.get(fromObject, fromKey);
        if (object == null) {
            return null;
        }
        if (!object.getClass().equals(ofClass) && !ofClass.isAssignableFrom(object.getClass())) {
            if (logError) {
                Logger.log(LogLevel.ERROR, TAG, null, "keyPath: ", fromKey, " expected class: ", ofClass.getSimpleName(), " but found class: ", object.getClass().getSimpleName());
            }
            return null;
        }
        return object;
    }
}
