/*
 * Reads facts about the host app through the Context or Application that DependencyManager holds:
 * install and update times, version code and name, package name, and whether it is a debug build
 * or debuggable. It can also enable or disable the MelvalorActivity component. When
 * DependencyManager has no context or application, or the package lookup fails, each public method
 * logs and then returns null or false, or does nothing. Debug status comes first from the app's
 * BuildConfig.DEBUG, read by reflection and cached in a static field under the class lock. It
 * falls back to the manifest's debuggable flag.
 */
package com.melvalor.android.internal.util;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.melvalor.android.LogLevel;
import com.melvalor.android.MelvalorActivity;
import com.melvalor.android.internal.DependencyManager;

import java.lang.reflect.Field;

public class HostAppUtil {
    private static final String TAG = "HostAppUtil";
    /**
     * Stays null until the first getBuildConfigDebug call. After that it holds the result for the
     * life of the process, and no later call reads BuildConfig again.
     */
    private static Boolean buildConfigDebug; // synchronized access

    /**
     * Returns PackageInfo.firstInstallTime, in milliseconds since the epoch, for this app's own
     * package as given by packageName().
     */
    @Nullable
    public static Long appInstallDateInMillis() {
        Context context = DependencyManager.getAppContext();

        if (null == context) {
            Logger.log(LogLevel.DEBUG, TAG, null, "App Context null, unable to get app install date");
            return null;
        }
        
        PackageManager pm = context.getPackageManager();
        PackageInfo appPackageInfo;
        
        try {
            appPackageInfo = pm.getPackageInfo(HostAppUtil.packageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(LogLevel.ERROR, TAG, null, "Unable to get app install date, package not found : ", HostAppUtil.packageName());
            return null;
        }
        
        return appPackageInfo.firstInstallTime;
    }

    /**
     * Returns true if either check passes. For example, a release build with BuildConfig.DEBUG
     * false but the debuggable flag set in its manifest still returns true.
     */
    public static boolean appIsDebugBuildOrDebuggable() {
        Application application = DependencyManager.getApplication();

        if (null == application) {
            Logger.log(LogLevel.DEBUG, TAG, null, "Application null, unable to determine app debug/debuggable");
            return false;
        }

        // This check runs first. Its result is cached, so the reflection cost is paid once, and
        // later calls only re-read the manifest flags when DEBUG was false.
        if (HostAppUtil.getBuildConfigDebug(application)) {
            return true;
        }

        final ApplicationInfo appInfo = application.getApplicationInfo();
        if (null == appInfo) {
            Logger.log(LogLevel.WARN, TAG, null, "Unable to get ApplicationInfo");
            return false;
        }
        // The flags field is a bit mask, so only the FLAG_DEBUGGABLE bit is tested.
        return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Returns PackageInfo.lastUpdateTime, in milliseconds since the epoch, using the same lookup
     * and failure handling as appInstallDateInMillis.
     */
    @Nullable
    public static Long appUpgradedDateInMillis() {
        Context context = DependencyManager.getAppContext();

        if (null == context) {
            Logger.log(LogLevel.DEBUG, TAG, null, "App Context null, unable to get app upgraded date");
            return null;
        }
        
        PackageManager pm = context.getPackageManager();
        PackageInfo appPackageInfo;
        
        try {
            appPackageInfo = pm.getPackageInfo(HostAppUtil.packageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(LogLevel.ERROR, TAG, null, "Unable to get app upgraded date, package not found : ", HostAppUtil.packageName());
            return null;
        }
        
        return appPackageInfo.lastUpdateTime;
    }

    /**
     * Looks up the package through context.getPackageName() directly rather than through
     * packageName(). A missing package logs the exception at DEBUG and returns null.
     */
    @Nullable
    public static Integer appVersionCode() {
        Context context = DependencyManager.getAppContext();

        if (null == context) {
            Logger.log(LogLevel.DEBUG, TAG, null, "App Context null, unable to get app version code");
            return null;
        }

        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(LogLevel.DEBUG, TAG, e, "Unable to get app version code");
            return null;
        }
    }

    @Nullable
    public static String appVersionName() {
        Context context = DependencyManager.getAppContext();

        if (null == context) {
            Logger.log(LogLevel.DEBUG, TAG, null, "App Context null, unable to get app version name");
            return null;
        }

        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If versionName is not valid, the numeric code is used as a string. For example, a
            // null versionName with versionCode 42 returns "42".
            if (StringUtil.isValid(packageInfo.versionName)) {
                return packageInfo.versionName;
            }
            return String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(LogLevel.DEBUG, TAG, e, "Unable to get app version");
            return null;
        }
    }

    /**
     * Builds the class name "<package>.BuildConfig"; for "com.example.app" it loads
     * "com.example.app.BuildConfig". Any failure to load, not only a missing class, yields null.
     */
    @Nullable
    private static Class<?> getBuildConfigClassForPackage(final String packageName) {
        try {
            return Class.forName(packageName + ".BuildConfig");
        }
        catch (Exception ignore) {
            return null;
        }
    }

    /**
     * The method is synchronized, so concurrent first callers do not both run the reflection and
     * each sees the cached field once it is set.
     */
    private static synchronized boolean getBuildConfigDebug(final Application application) {
        if (null != buildConfigDebug) {
            return buildConfigDebug;
        }
        Class<?> bcClass = HostAppUtil.getBuildConfigClassForPackage(HostAppUtil.packageName());
        if (null == bcClass) {
            // The applicationId may differ from the package of the app's code, so fall back to the
            // package of the Application class.
            Package pkg = application.getClass().getPackage();
            final String applicationAndroidPackageName;
            // Skips framework and Google library packages. An app with no Application subclass of
            // its own reports the framework class's package, where no app BuildConfig lives.
            if ((null != (applicationAndroidPackageName = pkg.getName()))
                    && !applicationAndroidPackageName.startsWith("android.")
                    && !applicationAndroidPackageName.startsWith("com.google.")) {
                bcClass = HostAppUtil.getBuildConfigClassForPackage(applicationAndroidPackageName);
            }
        }
        // Set to false before the lookup, so every failure path below (no class, no field, wrong
        // type, access error) leaves false cached.
        buildConfigDebug = false;
        if (null == bcClass) {
            Logger.log(LogLevel.DEBUG, TAG, null, "Unable to find BuildConfig");
        }
        else {
            try {
                final Field debugField = bcClass.getField("DEBUG");
                Class<?> type = debugField.getType();
                if ((boolean.class == type) || (Boolean.class == type)) {
                    buildConfigDebug = debugField.getBoolean(null);
                }
                else {
                    // Any non-boolean DEBUG field is sent to the catch below, so it is logged the
                    // same way as a missing field and the false default stands.
                    throw new Exception("DEBUG unexpected type: " + type);
                }
            }
            catch (Exception e) {
                Logger.log(LogLevel.DEBUG, TAG, e, "Unable to access BuildConfig/DEBUG");
            }
        }
        return buildConfigDebug;
    }

    /**
     * Returns the running app's package name as reported by its Context, which is the name every
     * package lookup in this class uses.
     */
    @Nullable
    public static String packageName() {
        Context context = DependencyManager.getAppContext();
        if (null == context) {
            Logger.log(LogLevel.DEBUG, TAG, null, "App Context null, unable to get app package name");
            return null;
        }
        return context.getPackageName();
    }

    /**
     * Expects one of PackageManager's COMPONENT_ENABLED_STATE values. DONT_KILL_APP applies the
     * change without stopping the app's process.
     */
    public static void updateManifestComponents(int componentEnabledState) {
        Context context = DependencyManager.getAppContext();

        if (null == context) {
            Logger.log(LogLevel.DEBUG, TAG, null, "App Context null, unable to update manifest components");
            return;
        }

        try {
            ComponentName melvalorActivity = new ComponentName(context, MelvalorActivity.class);
            
            context.getPackageManager().setComponentEnabledSetting(melvalorActivity, componentEnabledState, PackageManager.DONT_KILL_APP);
        }
        catch (IllegalArgumentException e) {
            // IllegalArgumentException here means the activity is not declared in the manifest.
            // That case is logged at DEBUG, while any other failure is logged at WARN.
            Logger.log(LogLevel.DEBUG, TAG, null, "Manifest components not found");
        }
        catch (Exception e) {
            Logger.log(LogLevel.WARN, TAG, e, "Unable to update manifest components");
        }
    }
}
