/*
 * Static helpers for the reader SDK: building and trimming URL queries, hex, SHA-1 and
 * Java-serialization byte conversions, reading text from streams, files and assets, disk-space and
 * byte-size formatting, layout and theme lookups, toasts, opening apps or store pages, and a
 * left/right page dialog. Many methods catch their own failures, wrap them in a ContentException,
 * pass it to ReaderManager.reportError, and return null, an empty string or the input unchanged,
 * so callers must check for those values. The only mutable static state is pdfZoomLevel, written
 * by setCurrentPDFZoomLevel and read by getLastPdfZoomLevel. UI helpers run directly on the main
 * looper or post themselves to it.
 */
package com.sollario.reader_sdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.listener.PageSelectedListener;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.utilities.DeviceUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.CharacterIterator;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

public class PSUtils {
    private static final String TAG = PSUtils.class.getSimpleName();
    /**
     * Zoom level shared by the whole process. It is 0.0 until setCurrentPDFZoomLevel is first
     * called.
     */
    private static double pdfZoomLevel;
    /**
     * Marker that insertSeparator places between two strings.
     */
    public static final String SEPARATOR = "{|}";
    /**
     * (?s) lets the dot match newlines, so an image block that spans lines is still matched. The
     * lazy .*? makes each start/end marker pair match separately, so text between two image blocks
     * is kept.
     */
    public static final Pattern STRIP_IMAGES = Pattern.compile("(?s)<!--Start Image-->.*?<!--End Image-->");

    static {
        pdfZoomLevel = 0.0;
    }

    public static String appendQueryParamToUrl(String uriStr, HashMap<String, String> paramsMap) {
        try {
            URI oldUri = new URI(uriStr);
            String existingQuery = oldUri.getRawQuery();
            StringBuilder newQueryBuilder = new StringBuilder();
            if (existingQuery != null)
                newQueryBuilder.append(existingQuery);
            // Entries whose value is empty are dropped during encoding. If nothing is left, the
            // URL is returned exactly as given.
            String newParams = urlEncodeUTF8(paramsMap);

            if (TextUtils.isEmpty(newParams))
                return uriStr;
            if (newQueryBuilder.length() > 0)
                newQueryBuilder.append("&");
            newQueryBuilder.append(newParams);
            // The query here is already URL-encoded, so it is appended as-is instead of being
            // passed to the multi-argument URI constructor, which would quote its '%' escapes.
            String rawFragment = oldUri.getRawFragment();
            // The five-argument constructor rebuilds scheme, authority and path only, with no
            // query or fragment. Its string form is then joined with the raw query and fragment
            // and parsed once more.
            URI newUri = new URI(new URI(oldUri.getScheme(), oldUri.getAuthority(),
                    oldUri.getPath(), null, null) + "?" + newQueryBuilder
                    + (rawFragment != null ? "#" + rawFragment : ""));

            return newUri.toString();
        } catch (Exception e) {
            // A malformed URI, or any failure during encoding, leaves the input URL unchanged.
            return uriStr;
        }
    }

    /**
     * Joins key=value pairs with '&' and encodes both key and value. An entry whose value is empty
     * is skipped, so it never shows up as "key=".
     */
    static String urlEncodeUTF8(Map<?, ?> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (TextUtils.isEmpty(entry.getValue().toString()))
                continue;
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(String.format("%s=%s",
                    urlEncodeUTF8(entry.getKey().toString()),
                    urlEncodeUTF8(entry.getValue().toString())
            ));
        }
        return sb.toString();
    }

    /**
     * UTF-8 is always supported on the JVM, so the checked exception is only rethrown unchecked to
     * satisfy the compiler.
     */
    static String urlEncodeUTF8(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    /**
     * Uppercase digits, indexed by nibble value, used by bytesToHex.
     */
    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    /**
     * Each byte becomes two uppercase hex characters, so the result is twice as long as the input.
     * An empty array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // The mask removes sign extension. Byte -1 becomes 255, which prints as "FF" rather
            // than indexing with a negative value.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Adds up the measured widths of the direct children. Margins and the parent's padding are not
     * included. Before a measure pass the widths are 0.
     */
    public static int calculateViewGroupWidth(ViewGroup parent) {
        final int childCount = parent.getChildCount();
        int width = 0;
        for (int i = 0; i < childCount; i++) {
            width += parent.getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    /**
     * Reverse of convertToBytes: reads one object written by ObjectOutputStream. The caller must
     * cast the result. It throws ClassNotFoundException if the class is not on the classpath.
     */
    public static Object convertFromBytes(byte[] bytes) throws IOException, ClassNotFoundException {
        try (ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
             ObjectInput in = new ObjectInputStream(bis)) {
            return in.readObject();
        }
    }

    /**
     * Keeps the first id alone, then joins the ids that follow in comma-separated pairs. The loop
     * stops before the last index, and the ++i inside the body skips the partner it has just
     * consumed.
     */
    public static List<String> convertIdListToIdPairsList(List<String> idList) {
        List<String> idPairsList = new ArrayList<>();

        if(idList != null) {
            // Trace for [a,b,c,d,e]: i=0 adds a; i=1 adds "b,c" and i becomes 3; i=3 adds "d,e".
            // The result is [a,"b,c","d,e"]. For [a,b,c,d] the result is [a,"b,c"]. A list of one
            // element gives an empty list.
            for (int i = 0; i < idList.size() - 1; i++) {
                String item = idList.get(i);
                if (i == 0) {
                    idPairsList.add(item);
                } else {
                    item = item + "," + idList.get(++i);
                    idPairsList.add(item);
                }
            }
        }

        return idPairsList;
    }

    /**
     * Every in-progress state maps to ACTIVE, only SUCCESS maps to INACTIVE, and any other value
     * maps to DEFAULT. A null state throws NullPointerException from the switch, and the caller
     * sees it.
     */
    public static PSConfigItemState.ITEM_STATE convertPSDownloadStateToPSConfigItemState(PSEditionManager.PSDownloadState state) {
        switch (state) {
            case QUEUED:
            case DOWNLOADING:
            case EXTRACTING:
            case EXTRACTED:
            case PROCESSING: {
                return PSConfigItemState.ITEM_STATE.ACTIVE;
            }
            case SUCCESS: {
                return PSConfigItemState.ITEM_STATE.INACTIVE;
            }
            default: {
                return PSConfigItemState.ITEM_STATE.DEFAULT;
            }
        }
    }

    /**
     * Reads the stream to its end in 1 KB chunks and decodes the bytes as UTF-8. Only the internal
     * buffer is closed, so the caller still owns is. Any read failure is reported and gives null.
     */
    public static String convertStreamToString(InputStream is) {
        try (ByteArrayOutputStream result = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
            return result.toString(StandardCharsets.UTF_8.name());
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    /**
     * Formats the timestamp as ten digits (day, month, two-digit year, hour, minute) in the
     * default time zone. A timestamp of 0 or below gives "".
     */
    public static String convertTimeStampToDate(long timestamp) {
        String toReturn = "";
        try {
            if(timestamp > 0) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timestamp);
                SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyHHmm");

                toReturn = dateFormat.format(cal.getTime());
                if(Consts.isDebug) Log.w(TAG, "Converted ["+timestamp+"] to ["+toReturn+"]");
            }
            return toReturn;
        }catch (Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return toReturn;
    }

    /**
     * Serializes the object with Java serialization. The object graph must implement Serializable,
     * otherwise NotSerializableException is thrown to the caller.
     */
    public static byte[] convertToBytes(Object object) throws IOException {
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
             ObjectOutput out = new ObjectOutputStream(bos)) {
            out.writeObject(object);
            return bos.toByteArray();
        }
    }

    /**
     * Uses the fixed clip label "ps_clipboard".
     */
    public static void copyToClipboard(Context context, String text) {
        copyToClipboard(context, "ps_clipboard", text);
    }

    /**
     * Failures, such as a missing clipboard service, are only logged. The copied text also appears
     * in the debug and error logs.
     */
    public static void copyToClipboard(Context context, String label, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clip);
            Log.d(TAG, "copyToClipboard: label: " + label + ", input: " + text);
        } catch (Exception e) {
            Log.e(TAG, "copyToClipboard: label: " + label + ", input: " + text, e);
        }
    }

    /**
     * Builds options keyed by uniqueId. When includeDate is set, it stamps today's date as
     * day/month/year.
     */
    public static ContentOptions createDefaultPublicationContentOptions(String uniqueId, boolean includeDate) {
        ContentOptions contentOptions = new ContentOptions();
        contentOptions.uniqueId = uniqueId;

        if (includeDate) {
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1. Fields are not zero-padded, so the ninth
            // day of the third month is written as 9/3/ followed by the year.
            contentOptions.date = cal.get(Calendar.DATE) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR);
        }
        return contentOptions;
    }

    /**
     * Reads the whole file and decodes it with the platform default charset. Any failure gives
     * null.
     */
    public static String createStringFromFile(File file) {
        try {
            FileInputStream stream = new FileInputStream(file);

            ByteArrayOutputStream builder = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = stream.read(buffer)) != -1) {
                builder.write(buffer, 0, bytesRead);
            }

            return builder.toString();
        } catch (Throwable t) {
            return null;
        }
    }

    public static void displayToast(Context context, String message) {
        displayToast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * A toast is shown only if all of these hold: context is non-null, the global
     * ReaderManager.displayToasts flag is on, the config manager is missing or allows toasts, and
     * the message is not empty. Off the main thread the toast is posted to the main looper. Errors
     * on either path are reported, not thrown.
     */
    public static void displayToast(Context context, String message, int lengthShort) {
        try {
            if (context != null && ReaderManager.displayToasts && (ReaderManagerInstance.getInstance().getConfigManager() == null || ReaderManagerInstance.getInstance().getConfigManager().shouldShowToasts()) && !TextUtils.isEmpty(message)) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Toast.makeText(context, message, lengthShort).show();
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            if (context != null)
                                Toast.makeText(context, message, lengthShort).show();
                        } catch (Throwable t) {
                            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            exception.setInternalException(t);
                            ReaderManager.reportError(exception);
                        }
                    });
                }
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Uses the SDK's generic error string. It does nothing when context is null.
     */
    public static void displayUnknownErrorToast(Context context) {
        if (context != null)
            displayToast(context, context.getString(R.string.error_unknown));
    }

    /**
     * Uses the system display metrics rather than a Context, so per-app configuration overrides
     * are ignored. At density 2.0, 16 dp gives 32.0.
     */
    public static double dpToPx(int val) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, Resources.getSystem().getDisplayMetrics());
    }

    public static String getApplicationName(Context context) {
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        final int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label was set as literal text, so nonLocalizedLabel is used
        // instead of a resource lookup.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Free bytes that apps can use on the external storage volume, computed as block size times
     * available blocks.
     */
    public static long getAvailableDiskSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();

        return bytesAvailable;
    }

    /**
     * Compares the two lists index by index. It returns, in index order, each position where the
     * new list holds a non-null value different from the old one. Removals and new nulls are not
     * recorded. For example, old [a,b,c] and new [a,x] give {1=x}. Null lists count as empty.
     */
    public static Map<Integer, Object> getDifference(List<?> oldList, List<?> newList) {
        Map<Integer, Object> differencesMapping = new LinkedHashMap<>();
        Object t1, t2;

        try {
            if(oldList == null) oldList = new ArrayList<>(0);
            if(newList == null) newList = new ArrayList<>(0);

            int totalLen = oldList.size() > newList.size() ? oldList.size() : newList.size();
            for(int i = 0; i < totalLen; i++){

                t1 = i < oldList.size() ? oldList.get(i) : null;
                t2 = i < newList.size() ? newList.get(i) : null;

                if(t2 != null && !t2.equals(t1))
                    differencesMapping.put(i, t2);
            }
        }catch (Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return differencesMapping;
    }

    public static double getLastPdfZoomLevel() {
        return pdfZoomLevel;
    }

    /**
     * Only "system" (in any letter case) follows the default locale's direction. Every other
     * value, including null, gives left-to-right.
     */
    public static int getLayoutDirectionFromConfigSetting(String layoutDirectionString) {
        if ("system".equalsIgnoreCase(layoutDirectionString))
            return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        return View.LAYOUT_DIRECTION_LTR;
    }

    /**
     * true means right-to-left.
     */
    public static int getLayoutDirectionFromConfigSetting(boolean layoutDirectionBoolean) {
        return (layoutDirectionBoolean ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }

    /**
     * Returns the section with the highest startPage that is not greater than pnum. Page-zero
     * sections are used when present and not empty; otherwise the edition's sections are used.
     */
    public static ReaderSection getSectionFromEditionForPnum(ReaderEdition edition, int pnum) {
        try {
            if (edition != null) {
                // The list is copied first, so sorting does not reorder the edition's own list.
                ArrayList<ReaderSection> mappings = new ArrayList<>(edition.getPageZero() != null && edition.getPageZero().getSections() != null && edition.getPageZero().getSections().size() > 0 ? edition.getPageZero().getSections() : edition.getSections());
                // Sorted by descending startPage, so the first match is the closest section start
                // at or before pnum. With starts 1, 5 and 9, pnum 6 gives the section starting at
                // 5, and pnum 0 gives null.
                Collections.sort(mappings,
                        (rs1, rs2) -> Integer.compare(rs2.startPage, rs1.startPage));

                for (ReaderSection item : mappings) {
                    if (pnum >= item.startPage)
                        return item;
                }
            }
        }catch (Exception e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG));
        }
        return null;
    }

    /**
     * color is a theme attribute id. It is resolved to a color resource, which is then looked up.
     * Black is returned when there is no context or theme.
     */
    public static int getThemeColor(Context context, int color) {
        if (context != null && context.getTheme() != null) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(color, typedValue, true);
            return ContextCompat.getColor(context, typedValue.resourceId);
        }
        return Color.BLACK;
    }

    /**
     * Total bytes on the external storage volume, computed as block size times block count.
     */
    public static long getTotalDiskSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesTotal = stat.getBlockSizeLong() * stat.getBlockCountLong();

        return bytesTotal;
    }

    /**
     * Two link forms are handled. With "watch?v=", the id runs to the first '&' in the whole
     * string, or to the end if there is none. Otherwise the id runs from "/v/" to the first '?',
     * or to the end. For example, .../watch?v=ID&t=1 gives ID. Failures, including null input, are
     * reported and give null.
     */
    public static String getVideoIdFromYoutubeLink(String s) {
        try{
            String subS;
            if (s.contains("watch?v=")) {
                int idx = s.indexOf("watch?v=");
                subS = s.substring(idx + 8);
                if (!s.contains("&")) {
                    return subS;
                } else {
                    return s.substring(idx + 8, s.indexOf("&"));
                }
            } else {
                int idx = s.indexOf("/v/");
                subS = s.substring(idx + 3);
                if (!s.contains("?")) {
                    return subS;
                } else {
                    return s.substring(idx + 3, s.indexOf("?"));
                }
            }
        }catch (Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, PSUtils.TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return null;
    }

    /**
     * Multiplies the first element returned by DeviceUtils.getScreenSize by percentageValue/100,
     * so 50 gives half of it.
     */
    public static double getWidthAsPercentageOfScreen(Context context, double percentageValue) {
        return DeviceUtils.getScreenSize(context)[0] * (percentageValue/100);
    }

    /**
     * Binary (1024-based) units. Each loop step divides by 1024 and moves the unit letter forward
     * one place in "KMGTPE". Long.MIN_VALUE is replaced with MAX_VALUE because Math.abs cannot
     * negate it. For 1536 the loop test fails on the first step, so value stays 1536, the unit
     * stays K, and the result is "1.5 KB".
     */
    public static String humanReadableByteCountBin(long bytes) {
        long absB = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
        if (absB < 1024) {
            return bytes + " B";
        }
        long value = absB;
        CharacterIterator ci = new StringCharacterIterator("KMGTPE");
        for (int i = 40; i >= 0 && absB > 0xfffccccccccccccL >> i; i -= 10) {
            value >>= 10;
            ci.next();
        }
        // The sign is restored only after the shifts, so negative inputs print with a leading
        // minus.
        value *= Long.signum(bytes);
        return String.format("%.1f %cB", value / 1024.0, ci.current());
    }

    /**
     * Decimal (1000-based) units. For 1500 the loop does not run and the result is "1.5 kB".
     */
    public static String humanReadableByteCountSI(long bytes) {
        if (-1000 < bytes && bytes < 1000) {
            return bytes + " B";
        }
        CharacterIterator ci = new StringCharacterIterator("kMGTPE");
        // The cut-off is 999_950 rather than 1_000_000 because anything from 999_950 up would
        // round to "1000.0 kB". Such values are moved up a unit, so 999_950 prints as "1.0 MB".
        while (bytes <= -999_950 || bytes >= 999_950) {
            bytes /= 1000;
            ci.next();
        }
        return String.format("%.1f %cB", bytes / 1000.0, ci.current());
    }

    public static String insertSeparator(String firstPart, String endPart){
        return firstPart + SEPARATOR + endPart;
    }

    /**
     * Consts.isDebug can be null, and a null value counts as not debug.
     */
    public static boolean isDebug() {
        if(Consts.isDebug == null) return false;
        return Consts.isDebug;
    }

    /**
     * A null context counts as destroyed. An Activity reports its own state. Any other context,
     * such as the Application or a service, counts as alive.
     */
    public static boolean isDestroyed(Context context){
        if(context == null) return true;
        if(!(context instanceof Application)) {
            if (context instanceof FragmentActivity) return ((FragmentActivity) context).isDestroyed();
            else if (context instanceof Activity) return ((Activity) context).isDestroyed();
        }
        return false;
    }

    /**
     * Empty or null input is rejected before the platform email pattern is applied, which must
     * match the whole string.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isValidString(String string) { return string != null && !TextUtils.isEmpty(string); }

    /**
     * Checks the string form of the Uri with the same web-URL pattern as the String overload.
     */
    public static boolean isValidUrl(Uri uri) {
        if (uri != null)
            return isValidUrl(uri.toString());
        return false;
    }

    public static boolean isValidUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Pattern p = Patterns.WEB_URL;
            Matcher m = p.matcher(url);
            return m.matches();
        }
        return false;
    }

    /**
     * Copies the asset into the cache directory under the same relative path and returns that
     * file. A later call overwrites the earlier copy. Any failure is reported and gives null.
     */
    public static File loadAssetAsFile(Context context, String assetPath) {
        try{
            InputStream in = context.getAssets().open(assetPath);
            File file = new File(context.getCacheDir(), assetPath);
            FileUtils.copyInputStreamToFile(in, file);
            return file;
        }catch (Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, PSUtils.TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    /**
     * Joins lines with '\n' and adds no trailing newline. readLine strips "\r\n" endings, so they
     * become '\n'. Text is decoded with the default charset. Failure to open or read gives null.
     */
    public static String loadAssetTextAsString(Context context, String name) {
        BufferedReader in = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream is = context.getAssets().open(name);
            in = new BufferedReader(new InputStreamReader(is));

            String str;
            boolean isFirst = true;
            while ( (str = in.readLine()) != null ) {
                if (isFirst)
                    isFirst = false;
                else
                    buf.append('\n');
                buf.append(str);
            }
            return buf.toString();
        } catch (IOException e) {
            if(Consts.isDebug) Log.e("StaticUtils", "Error opening asset " + name);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    if(Consts.isDebug) Log.e("StaticUtils", "Error closing asset " + name);
                }
            }
        }
    }

    /**
     * inScaled=false keeps the image's pixel size instead of scaling it to screen density. Returns
     * null on any failure, or when the stream cannot be decoded.
     */
    public static Bitmap loadBitmapFromPath(String pathToInternalImageFile) {
        File file = new File (pathToInternalImageFile);
        try{
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.Options options =  new BitmapFactory.Options();
            options.inScaled = false;
            options.inDither = true;
            options.inPurgeable = true;
            options.inInputShareable = true;
            return BitmapFactory.decodeStream(fis, null, options);
        }catch (Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    /**
     * Keeps the first numParagraphs pieces of the HTML, splitting on "<p". A leading empty piece,
     * produced when the HTML starts with "<p", does not count. For "<p>a</p><p>b</p>" with 1, the
     * pieces are "", ">a</p>" and ">b</p>". The empty piece raises the limit to 2, so only
     * "<p>a</p>" is kept. Text before the first "<p" counts as a paragraph.
     */
    public static String makeShortDescription(String htmlContent, int numParagraphs) {
        String shortDescription = "";
        if (htmlContent == null) return shortDescription;
        StringBuilder descBuilder = new StringBuilder();
        String[] paragraphs = htmlContent.split("<p");
        for (int pos = 0; pos < paragraphs.length; pos++) {
            String s = paragraphs[pos];
            if (!"".equals(s)) {
                if (pos < numParagraphs) {
                    descBuilder.append("<p");
                    descBuilder.append(s);
                }
            } else {
                numParagraphs++;
            }
        }

        return descBuilder.toString();
    }

    /**
     * Formats as HH:MM:SS. Minutes and seconds are the remainders after whole hours and whole
     * minutes. Hours do not wrap at 24. For example, 3723000 ms gives "01:02:03".
     */
    public static String millisToHMS(long millis) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    public static void openAppOrStore(Context context, String packageName) {
        openAppOrStore(context, packageName, null);
    }

    /**
     * Launches the installed app when a launch intent exists. Otherwise, or if starting it fails
     * with ActivityNotFoundException, it opens the store page. Any other failure is reported.
     */
    public static void openAppOrStore(Context context, String packageName, String overrideStoreUrl) {
        try {
            if (context != null && !TextUtils.isEmpty(packageName)) {
                Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (i != null) {
                    context.startActivity(i);
                } else {
                    openStorePage(context, packageName, overrideStoreUrl);
                }
            }
        } catch (ActivityNotFoundException e) {
            openStorePage(context, packageName, overrideStoreUrl);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public static void openStorePage(Context context, String packageName, String overrideStoreUrl) {
        try {
            if (context != null && !TextUtils.isEmpty(packageName)) {
                Uri uri = !TextUtils.isEmpty(overrideStoreUrl) ? Uri.parse(overrideStoreUrl) : Uri.parse("market://details?id=" + packageName);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.setPackage("com.android.vending");

                context.startActivity(it);
            }
        } catch (ActivityNotFoundException e) {
            // Used when the store app cannot handle the link: falls back to the web details page
            // without limiting the package, so any browser can open it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packageName)));
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Copies each non-null group's pages into its own list, keeping group order. The cast is
     * unchecked, so a caller choosing the wrong T only fails later, when the elements are read.
     */
    public static <T> List<List<T>> pageGroupsToListList(List<PageGroup> pageGroupList) {
        List<List<T>> listList = new ArrayList<>();
        if (pageGroupList != null) {
            for (PageGroup pageGroup : pageGroupList) {
                if(pageGroup != null) {
                    List<T> group = new ArrayList<>(pageGroup.getPageCount());

                    @SuppressWarnings("unchecked") List<T> pageList = (List<T>) pageGroup.getPages();
                    group.addAll(pageList);
                    listList.add(group);
                }
            }
        }

        return listList;
    }

    /**
     * Rounds half-up to the given number of decimal places. BigDecimal(double) keeps the exact
     * binary value, so 1.005 with 2 places gives 1.0, because the stored value is just below
     * 1.005. Negative places throw IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    public static void setCurrentPDFZoomLevel(double zoomLevel) {
        pdfZoomLevel = zoomLevel;
    }

    /**
     * Returns the SHA-1 of the UTF-8 bytes as 40 uppercase hex characters. Null input or a missing
     * algorithm is reported and gives null.
     */
    public static String sha1Hash(String toHash) {
        try{
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            final byte[] resBytes = toHash.getBytes(StandardCharsets.UTF_8);

            byte[] hash;
            md.update(resBytes, 0, resBytes.length);
            hash = md.digest();

            return bytesToHex(hash);
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    /**
     * Shows a dialog with left and right page choices. Each button calls the matching listener
     * method and then dismisses the dialog. When called off the main thread, the method posts
     * itself to the main looper and runs again there.
     */
    public static void showSelectPageDialog(Context context, String pdfUplinkTitle, String leftText, String rightText, PageSelectedListener pageSelectedListener, ViewGroup container) {
        try {
            if (context != null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    PSLanguageTranslations translations = PSLanguageTranslations.getInstance();

                    String cancel = context.getString(android.R.string.cancel);
                    // The cancel label is the platform string unless a non-empty translation is
                    // available.
                    if (translations != null && isValidString(translations.cancel)) cancel = translations.cancel;

                    // The container supplies layout parameters only; the view is not attached to
                    // it.
                    ViewGroup dialogView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_select_page, container, false);
                    TextView left = dialogView.findViewById(R.id.left);
                    TextView right = dialogView.findViewById(R.id.right);

                    // Label order: the explicit text, then translations.left, then
                    // translations.leftPage, then the SDK's string resource.
                    if (!TextUtils.isEmpty(leftText)) {
                        left.setText(leftText);
                    } else {
                        String leftLabel = context.getString(R.string.left);
                        if (translations != null) {
                            if (!TextUtils.isEmpty(translations.left))
                                leftLabel = translations.left;
                            else if (!TextUtils.isEmpty(translations.leftPage))
                                leftLabel = translations.leftPage;
                        }
                        left.setText(leftLabel);
                    }

                    // The right label uses the same order: the explicit text, then
                    // translations.right, then translations.rightPage, then the resource.
                    if (!TextUtils.isEmpty(rightText)) {
                        right.setText(rightText);
                    } else {
                        String rightLabel = context.getString(R.string.right);
                        if (translations != null) {
                            if (!TextUtils.isEmpty(translations.right))
                                rightLabel = translations.right;
                            else if (!TextUtils.isEmpty(translations.rightPage))
                                rightLabel = translations.rightPage;
                        }
                        right.setText(rightLabel);
                    }

                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setMessage(pdfUplinkTitle)
                            .setView(dialogView)
                            .setNegativeButton(cancel, (dialog1, which) -> {
                                try {
                                    dialog1.dismiss();
                                } catch (Throwable t) {
                                    ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    exception.setInternalException(t);
                                    ReaderManager.reportError(exception);
                                }
                            }).create();

                    // dismiss runs only after the listener returns normally. If the listener
                    // throws, the error is reported and the dialog stays open.
                    left.setOnClickListener(view -> {
                        try {
                            pageSelectedListener.leftPageSelected();
                            dialog.dismiss();
                        } catch (Throwable t) {
                            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            exception.setInternalException(t);
                            ReaderManager.reportError(exception);
                        }
                    });

                    right.setOnClickListener(view -> {
                        try {
                            pageSelectedListener.rightPageSelected();
                            dialog.dismiss();
                        } catch (Throwable t) {
                            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            exception.setInternalException(t);
                            ReaderManager.reportError(exception);
                        }
                    });

                    dialog.show();
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (context != null) {
                            try {
                                showSelectPageDialog(context, pdfUplinkTitle, leftText, rightText, pageSelectedListener, container);
                            } catch (Throwable t) {
                                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                exception.setInternalException(t);
                                ReaderManager.reportError(exception);
                            }
                        }
                    });
                }
            }
        }catch (Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Removes every marked image block. Null input gives "".
     */
    public static String stripImages(String html) {
        if(html == null) return "";
        final Matcher matcher = STRIP_IMAGES.matcher(html);
        return matcher.replaceAll("");
    }

    public static String stripLastModified(String url, String lastModifiedValue){
        try {
            String stripped = url.replace("&lm=" + lastModifiedValue, "").replace("?lm=" + lastModifiedValue, "?");
            // When the result ends in '?', every '?' in the string is removed, not only the last
            // one.
            if (stripped.endsWith("?"))
                return stripped.replace("?", "");
            return stripped;
        }catch (Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return url;
    }

    /**
     * Treats null, empty, and the literal text "null" in any letter case as missing, and returns
     * "" for all three.
     */
    public static String verify(String string){
        return TextUtils.isEmpty(string) || "null".equalsIgnoreCase(string) ? "" : string;
    }
}
