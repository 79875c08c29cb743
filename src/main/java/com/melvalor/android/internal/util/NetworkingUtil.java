/*
 * Helpers for HTTP work: building a URI with sorted query parameters, reading a response body into
 * bytes, mapping exceptions to ConnectivityProblem codes, formatting and parsing HTTP dates, and
 * opening a URL in another activity. Date conversion uses one static SimpleDateFormat fixed to
 * GMT. Every use synchronizes on that formatter because SimpleDateFormat is not thread-safe.
 * Failures are logged at WARN and turned into null, false or NONE rather than thrown, except for
 * IOException while reading a stream.
 */
package com.melvalor.android.internal.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.LogLevel;
import com.melvalor.android.internal.Constants;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class NetworkingUtil {
    private static final String TAG = "NetworkingUtil";

    /**
     * Parameters are appended in sorted key order, so the same map always yields the same URL. For
     * example, {"b":"2","a":"1"} appends a=1 and then b=2 after any query the base URI already
     * has.
     */
    @Nullable
    public static Uri addQueryParams(@NonNull Map<String, String> queryParams, @NonNull Uri baseUrl) {
        if (null == queryParams || queryParams.isEmpty() || null == baseUrl) {
            return baseUrl;
        }

        // Works on a copy of the keys, so invalid keys can be removed without changing the
        // caller's map or the set being iterated.
        final ArrayList<String> keyStrings = new ArrayList<>(queryParams.keySet());
        final Uri.Builder builder = baseUrl.buildUpon();

        for (String qpKey : queryParams.keySet()) {
            // drop null/empty keys
            if (!StringUtil.isValid(qpKey)) {
                Logger.log(LogLevel.WARN, TAG, null, "Ignoring URL param key, is empty or null");
                keyStrings.remove(qpKey);
            }
        }

        Collections.sort(keyStrings, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // compareTo is case-sensitive, so "B" sorts before "a".
                return String.valueOf(lhs).compareTo(String.valueOf(rhs));
            }
        });

        for (String qpKey : keyStrings) {
            String value = queryParams.get(qpKey);
            // A key whose value is invalid is left out entirely rather than being sent with an
            // empty value.
            if (StringUtil.isValid(value)) {
                builder.appendQueryParameter(qpKey, value);
            } else {
                Logger.log(LogLevel.WARN, TAG, null, "Ignoring URL param value, is empty or null: ", qpKey);
            }
        }

        Uri modifiedUrl;
        try {
            modifiedUrl = builder.build();
        }
        catch (Exception e) {
            Logger.log(LogLevel.WARN, TAG, e, "Error building URL: ", builder.toString());
            modifiedUrl = null;
        }

        return modifiedUrl;
    }

    @NonNull
    public static byte[] byteArrayFromInputStream(@Nullable InputStream inputStream, int contentLength) throws IOException {
        // possibly null
        if (null == inputStream) {
            return new byte[0];
        }
        // A positive contentLength gives a buffer of exactly that size. read may return fewer
        // bytes than asked for, so it loops. For example, with length 10, a read of 4 bytes is
        // followed by a read of up to 6. Any bytes after contentLength stay unread in the stream.
        if (contentLength > 0) {
            // read exactly contentLength bytes
            byte[] buffer = new byte[contentLength];
            int offset = 0;
            while (offset < contentLength) {
                int bytesRead = inputStream.read(buffer, offset, contentLength - offset);
                if (bytesRead < 0) {
                    throw (new EOFException("less bytes than reported contentLength"));
                }
                offset += bytesRead;
            }
            return buffer;
        }
        // A contentLength of zero or less means the size is unknown, so the stream is read in
        // 8192-byte chunks until read returns -1.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int nRead;
        byte[] data = new byte[8192];
        while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
            buffer.write(data, 0, nRead);
        }
        buffer.flush();
        return buffer.toByteArray();
    }

    @SuppressWarnings("WeakerAccess")
    @IntDef(value = {ConnectivityProblem.NONE, ConnectivityProblem.NETWORK, ConnectivityProblem.HOST, ConnectivityProblem.AUTH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectivityProblem {
        /**
         * Not a network problem
         */
        int NONE = 0;
        /**
         * Network not connected / available
         */
        int NETWORK = 1;
        /**
         * Melvalor is not responding
         */
        int HOST = 2;
        /**
         * Authentication failure
         */
        int AUTH = 3;
    }

    /**
     * Looks only at the exception and its direct cause. A timeout or an unknown host maps to HOST,
     * other SocketExceptions map to NETWORK, and anything else maps to NONE without a log.
     */
    public static @NetworkingUtil.ConnectivityProblem
    int connectivityProblemForError(Exception exception) {
        if (exception instanceof SocketTimeoutException || exception.getCause() instanceof SocketTimeoutException
                || exception instanceof UnknownHostException || exception.getCause() instanceof UnknownHostException) {
            Logger.log(LogLevel.WARN, TAG, null, "Could not send request. Could not contact Melvalor: ", exception.toString());
            return ConnectivityProblem.HOST;
        }
        if (exception instanceof SocketException || exception.getCause() instanceof SocketException) {
            Logger.log(LogLevel.WARN, TAG, null, "Could not send request. General network connectivity problem: ", exception.toString());
            return ConnectivityProblem.NETWORK;
        }
        return ConnectivityProblem.NONE;
    }

    /**
     * The pattern produces RFC 1123-style HTTP dates, using the fixed locale from Constants.
     */
    private static final SimpleDateFormat httpDateFormatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Constants.LOCALE_POSIX);

    static {
        // Fixing the zone to GMT makes output independent of the device's time zone and matches
        // the literal zone name that HTTP dates carry.
        httpDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Nullable
    public static String httpDateStringFromMillis(@NonNull Long epochMilliseconds) {
        if (null == epochMilliseconds) {
            return null;
        }
        synchronized (NetworkingUtil.httpDateFormatter) {
            return NetworkingUtil.httpDateFormatter.format(new Date(epochMilliseconds));
        }
    }

    @SuppressWarnings("unused")
    @Nullable
    public static Long millisFromHttpDateString(@NonNull String httpDateString) {
        if (!StringUtil.isValid(httpDateString)) {
            return null;
        }
        try {
            synchronized (NetworkingUtil.httpDateFormatter) {
                // If parse fails, the exception is caught below and the method returns null.
                return NetworkingUtil.httpDateFormatter.parse(httpDateString).getTime();
            }
        } catch (Exception e) {
            Logger.log(LogLevel.WARN, TAG, e, "Error parsing httpDateString");
        }
        return null;
    }

    public static boolean openURLFromString(@NonNull Context c, @NonNull String urlString) {
        if (!StringUtil.isValid(urlString)) {
            return false;
        }
        try {
            Uri url = Uri.parse(urlString);
            // A URL with no scheme gets http, so a bare host string still produces an intent a
            // browser can take.
            if (!StringUtil.isValid(url.getScheme())) {
                // assume http
                url = url.buildUpon().scheme("http").build();
            }
            Intent activityIntent = new Intent(Intent.ACTION_VIEW, url);
            // FLAG_ACTIVITY_NEW_TASK is required when c is not an Activity, for example the
            // application context.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // If resolveActivity finds no handler, the method returns false without calling
            // startActivity. Any exception thrown while starting the activity also ends in false.
            if (null == activityIntent.resolveActivity(c.getPackageManager())) {
                Logger.log(LogLevel.WARN, TAG, null, "Could not resolve Activity for url: ", urlString);
                return false;
            } else {
                c.startActivity(activityIntent);
                Logger.log(LogLevel.INFO, TAG, null, "Started Activity for url: ", urlString);
                return true;
            }
        } catch (Exception e) {
            Logger.log(LogLevel.WARN, TAG, e, "Could not start Activity for url: ", urlString);
            return false;
        }
    }
}
