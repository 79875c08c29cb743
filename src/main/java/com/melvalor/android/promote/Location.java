/*
 * Holds a place described by any mix of a coordinate pair, a postal code, and a city with a state
 * or province code, and converts it to and from a JSON object. The constructors only log range or
 * emptiness problems, so invalid values can still sit in the public fields. toJSONObject is where
 * they get filtered: it leaves out each bad part and returns null when nothing usable remains.
 * fromJSONObject reads the same keys toJSONObject writes, builds the instance with the constructor
 * matching the first valid part, and sets later valid parts directly on the fields.
 */
package com.melvalor.android.promote;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.LogLevel;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class Location {
    private static final String TAG = "Location";

    /*
    This design allows for the following location descriptions:
        * Latitude and Longitude
        * Postal Code
        * City and State/Province Code
        * Latitude and Longitude, Postal Code
        * Latitude and Longitude, City and State/Province Code

    City and State/Province Code should both be set, or both unset.

    Constructors provided to allow for the first 3 cases of above.
     */
    @FloatRange
    @Nullable
    public Double latitude;
    @FloatRange // must be equal to or between -180 and 180, inclusive
    @Nullable
    public Double longitude;
    @Nullable
    public String postalCode;
    @Nullable
    public String city;
    @Nullable
    public String stateProvinceCode;

    /**
     * Create a Location with latitude and longitude
     */
    public Location(@FloatRange double latitude, @FloatRange double longitude) {
        // The exception is only handed to the logger, not thrown, so an out-of-range latitude such
        // as 95 is still stored below and is left out later by toJSONObject.
        if (latitude < -90 || latitude > 90) {
            Exception e = new IllegalArgumentException();
            Logger.log(LogLevel.ERROR, TAG, e, "Location is invalid. Latitude should be from -90 to 90. Found: ", Double.toString(latitude));
        }
        if (longitude < -180 || longitude > 180) {
            Exception e = new IllegalArgumentException();
            Logger.log(LogLevel.ERROR, TAG, e, "Location is invalid. Longitude should be from -180 to 180. Found: ", Double.toString(longitude));
        }
        this.latitude = (Double) latitude;
        this.longitude = (Double) longitude;
    }

    /**
     * Create a Location with City and State/Province Code.
     */
    public Location(@NonNull String city, @NonNull String stateProvinceCode) {
        // City and state code are checked and logged separately, and each is assigned whatever its
        // check found, so one invalid part does not stop the other from being set.
        if (!StringUtil.isValid(city)) {
            Exception e = new IllegalArgumentException();
            Logger.log(LogLevel.ERROR, TAG, e, "Location is invalid. City is null or empty. Set to a valid value to fix.");
        }
        this.city = city;
        if (!StringUtil.isValid(stateProvinceCode)) {
            Exception e = new IllegalArgumentException();
            Logger.log(LogLevel.ERROR, TAG, e, "Location is invalid. State/Province Code is null or empty. Set to a valid value to fix.");
        }
        this.stateProvinceCode = stateProvinceCode;
    }

    /**
     * Create a Location with Postal Code.
     */
    public Location(@NonNull String postalCode) {
        // As with the other constructors, an invalid postal code is logged and then stored anyway.
        if (!StringUtil.isValid(postalCode)) {
            Exception e = new IllegalArgumentException();
            Logger.log(LogLevel.ERROR, TAG, e, "Location is invalid. Postal Code is null or empty. Set to a valid value to fix.");
        }
        this.postalCode = postalCode;
    }

    @Nullable
    public JSONObject toJSONObject() {
        StringBuilder ignoreMessageBuilder = new StringBuilder();

        JSONObject obj = new JSONObject();
        boolean ignoreFields = false;
        boolean ignoreCityFields = false;

        // Either coordinate out of range sets ignoreFields, which drops the whole pair because
        // longlat needs both values; e.g. longitude 200 with latitude 10 writes no longlat and
        // adds "Longitude was 200.0. " to the message.
        if (null != longitude && (longitude < -180 || longitude > 180)) {
            ignoreFields = true;
            ignoreMessageBuilder.append("Longitude was ");
            ignoreMessageBuilder.append(longitude);
            ignoreMessageBuilder.append(". ");
        }
        if (null != latitude && (latitude < -90 || latitude > 90)) {
            ignoreFields = true;
            ignoreMessageBuilder.append("Latitude was ");
            ignoreMessageBuilder.append(latitude);
            ignoreMessageBuilder.append(". ");
        }
        // Longitude goes first, at index 0, and latitude second, the same order fromJSONObject
        // reads back.
        if (null != latitude && null != longitude && !ignoreFields) {
            JSONArray longlat = new JSONArray();
            JSONUtil.arrayPut(longlat, longitude, true);
            JSONUtil.arrayPut(longlat, latitude, true);
            JSONUtil.put(obj, "longlat", longlat);
        }
        if (null != city) {
            if (city.isEmpty()) {
                ignoreCityFields = true;
                ignoreMessageBuilder.append("City was empty. ");
            }
        }
        if (null != stateProvinceCode) {
            if (stateProvinceCode.isEmpty()) {
                ignoreCityFields = true;
                ignoreMessageBuilder.append("State or Province Code was empty. ");
            }
        }
        // City and state code are written only as a pair: if one is null the other is left out
        // with no log message, and if either is empty both are left out.
        if (null != city && null != stateProvinceCode && !ignoreCityFields) {
            JSONUtil.put(obj, "city", city);
            JSONUtil.put(obj, "stateProvinceCode", stateProvinceCode);
        }
        // The postal code is handled on its own, so it can still be written when the coordinates
        // or the city pair were dropped.
        if (null != postalCode) {
            if (postalCode.isEmpty()) {
                ignoreMessageBuilder.append("Postal Code was empty. ");
            } else {
                JSONUtil.put(obj, "postalCode", postalCode);
            }
        }
        if (ignoreMessageBuilder.length() > 0) {
            Logger.log(LogLevel.INFO, TAG, null, "Ignored invalid fields: ", ignoreMessageBuilder.toString());
        }
        // An empty object means no part survived, which includes the case where every field was
        // null from the start, so null is returned instead of an empty location.
        if (obj.length() > 0) {
            return obj;
        } else {
            Logger.log(LogLevel.ERROR, TAG, null, "Dropping Location before sending to server, invalid.");
            // everything was wrong, will be dropped. User was already notified in client log output.
            return null;
        }
    }

    @Nullable
    public static Location fromJSONObject(@NonNull JSONObject obj) {
        if (null == obj) {
            return null;
        }
        Location location = null;

        // Only a two-element array whose values both fall inside the coordinate ranges yields a
        // location; any other array is ignored without a log message.
        JSONArray longlat = JSONUtil.getJSONArray(obj, "longlat");
        if (null != longlat && 2 == longlat.length()) {
            Double longitude = JSONUtil.arrayGetDouble(longlat, 0);
            Double latitude = JSONUtil.arrayGetDouble(longlat, 1);

            if (null != longitude && null != latitude && longitude >= -180
                    && longitude <= 180 && latitude >= -90 && latitude <= 90) {
                location = new Location((double) latitude, (double) longitude);
            }
        }
        String city = JSONUtil.getString(obj, "city");
        String stateProvinceCode = JSONUtil.getString(obj, "stateProvinceCode");
        // The first valid part decides which constructor runs; later valid parts are set straight
        // on the fields, since they already passed the checks here.
        if (StringUtil.isValid(city) && StringUtil.isValid(stateProvinceCode)) {
            if (null == location) {
                location = new Location(city, stateProvinceCode);
            } else {
                location.city = city;
                location.stateProvinceCode = stateProvinceCode;
            }
        }
        String postalCode = JSONUtil.getString(obj, "postalCode");
        if (StringUtil.isValid(postalCode)) {
            if (null == location) {
                location = new Location(postalCode);
            } else {
                location.postalCode = postalCode;
            }
        }
        // Null when none of the three parts was valid.
        return location;
    }
}
