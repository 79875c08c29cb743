/*
 * Stores JSON text as files in a "melvalor" folder under the no-backup files directory, each
 * addressed by a bare file name. getFilesDir resolves that folder from the application context,
 * and getFilePath joins it with the name; each load, save and delete goes through both. Loading
 * reads the whole file into a UTF-8 string and hands it to JSONUtil to build an object or an
 * array. Saving writes a string as UTF-8 and syncs it to storage. The folder is created on the
 * first save, so a load before any save takes the file-not-found path.
 */
package com.melvalor.android.internal.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.LogLevel;
import com.melvalor.android.internal.Constants;
import com.melvalor.android.internal.DependencyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes JSON files under the app's no-backup files directory, in an "melvalor"
 * subfolder; every method does nothing or returns null when no application context is available.
 */
public class Persistence {
    
    /* Names of tags for logging. */
    private static final String TAG = "Persistence";
    
    /* PUBLIC METHODS. */
    public static void deleteFilename(@NonNull String filename) {
        // A missing application context makes getFilesDir log a warning and return null, so
        // nothing is deleted.
        String filesDir = getFilesDir();
        if (filesDir != null) {
            String filepath = getFilePath(filesDir, filename);
            File file = new File(filepath);
            // A file that does not exist is not treated as an error; only a failed delete of an
            // existing file is logged.
            if (file.exists()) {
                if (!file.delete()) {
                    Logger.log(LogLevel.ERROR, TAG, null, "Error removing file ", filepath);
                }
            }
        }
    }
    
    /* PRIVATE HELPER METHODS. */
    @NonNull private static String getFilePath(@NonNull String filesDir, @NonNull String filename) {
        return filesDir + File.separator + filename;
    }
    
    @Nullable private static String getFilesDir() {
        Context context = DependencyManager.getAppContext();
        
        if (context == null) {
            Logger.log(LogLevel.WARN, TAG, null, "Unable to read or write config, Application not provided to Melvalor.initialize()");
            return null;
        }
        
        // The path is rebuilt from the context on each call, so a context that becomes available
        // later is picked up by the next call.
        return context.getNoBackupFilesDir().getPath() + File.separator + "melvalor";
    }
    
    @Nullable public static JSONArray loadJSONArrayFromFile(@NonNull String filename) {
        String jsonString = loadJSONStringFromFile(filename);
        // Null here covers a bad name, no context, and a missing, empty or unreadable file alike.
        return (jsonString == null) ? null : JSONUtil.jsonArrayFromString(jsonString);
    }
    
    @Nullable public static JSONObject loadJSONFromFile(@NonNull String filename) {
        String jsonString = loadJSONStringFromFile(filename);
        return (jsonString == null) ? null : JSONUtil.jsonObjectFromString(jsonString);
    }
    
    @Nullable private static String loadJSONStringFromFile(@NonNull String filename) {
        if (StringUtil.isValid(filename)) {
            String filesDir = getFilesDir();
            if (StringUtil.isValid(filesDir)) {
                String jsonString = null;
                String filepath = getFilePath(filesDir, filename);
                // load the file contents in as a string
                FileInputStream fis = null;
                try {
                    File file = new File(filepath);
                    fis = new FileInputStream(file);
                    // The whole file is read into one buffer sized by the file's length.
                    byte[] bytes = NetworkingUtil.byteArrayFromInputStream(fis, (int) file.length());
                    // An empty file leaves jsonString null, which the check below logs as an error
                    // and turns into a null result.
                    if (bytes.length > 0) {
                        jsonString = new String(bytes, Constants.CHARSET_UTF_8);
                    }
                } catch (FileNotFoundException e) {
                    // expected, no config available currently
                    Logger.log(LogLevel.DEBUG, TAG, null, "File not found: ", filepath);
                    // Returning here skips the empty-string log below, so an absent file is only
                    // logged at the quieter level DEBUG.
                    return null;
                } catch (Exception e) {
                    // jsonString stays null after this, so the check below also logs the
                    // null-or-empty error for the same file.
                    Logger.log(LogLevel.ERROR, TAG, e, "Error reading file: ", filepath);
                } finally {
                    // This runs on every path, including the early return for a missing file, so
                    // the stream is always handed to closeSafely.
                    SafetyUtil.closeSafely(fis, true);
                }
                
                if (!StringUtil.isValid(jsonString)) {
                    Logger.log(LogLevel.ERROR, TAG, null, "Resulting JSON string is null or empty: ", filepath);
                    return null;
                }
                
                return jsonString;
            }
        }
        
        return null;
    }
    
    public static void saveRawJSONToFile(@NonNull String filename, @NonNull String jsonString) {
        if (!StringUtil.isValid(filename) || !StringUtil.isValid(jsonString)) {
            // early out, nothing to save
            return;
        }
        
        String filesDir = getFilesDir();
        if (StringUtil.isValid(filesDir)){
            File dirFile = new File(filesDir);
            // mkdir creates only the final "melvalor" folder, so this relies on the no-backup
            // directory itself already existing; an existing folder skips creation.
            if (dirFile.exists() || dirFile.mkdir()) {
                // write this out to be retrieved later
                String filepath = getFilePath(filesDir, filename);
                FileOutputStream fos = null;
                try {
                    // Opening without append mode truncates any earlier file of that name, so each
                    // save replaces the whole contents.
                    fos = new FileOutputStream(filepath);
                    fos.write(jsonString.getBytes(Constants.CHARSET_UTF_8));
                    fos.flush();
                    // flush hands the bytes to the OS and sync asks it to commit them to the
                    // storage device before the stream is closed.
                    fos.getFD().sync(); // this may throw... hence the try!
                } catch (FileNotFoundException e) {
                    Logger.log(LogLevel.ERROR, TAG, e, "Couldn't find files dir: ", filepath);
                } catch (Exception e) {
                    Logger.log(LogLevel.ERROR, TAG, e, "Error writing to file: ", filepath);
                } finally {
                    SafetyUtil.closeSafely(fos, true);
                }
            } else {
                Logger.log(LogLevel.ERROR, TAG, null, "Unable to create files dir: ", filesDir);
            }
        }
    }
}
