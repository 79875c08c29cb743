/*
 * Returns a package's version code as a long, using getLongVersionCode on API 28 and above and
 * widening the int versionCode field below that.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;

public abstract class PackageInfoCompat {
    public static long getVersionCode(PackageInfo packageInfo) {
        return Build.VERSION.SDK_INT >= 28 ? VersionCodeApi28.getLongVersionCode(packageInfo) : packageInfo.versionCode;
    }

    private abstract static class VersionCodeApi28 {
        static long getLongVersionCode(PackageInfo packageInfo) {
            return packageInfo.getLongVersionCode();
        }
    }
}
