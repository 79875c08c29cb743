/*
 * Implements DeviceInfo on top of an Android Context: screen width and dp/px conversions come from
 * the context's display metrics, the tablet check from a boolean resource, and the device id from
 * Build.MODEL.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import uicomponents.common.dependencies.DeviceInfo;

public final class AndroidDeviceInfo implements DeviceInfo {
    private final Context context;

    public AndroidDeviceInfo(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public int getScreenWidth() {
        return ContextToastsKt.getDisplayMetrics(this.context).widthPixels;
    }

    @Override
    public boolean isTablet() {
        return !this.context.getResources().getBoolean(R.bool.portrait_only);
    }

    @Override
    public int dpToPx(int dp) {
        // The scale is densityDpi / 160, and Math.rint rounds half to even; for example,
        // densityDpi 480 gives 3.0, so 10 dp becomes 30 px.
        return (int) (float) Math.rint(dp * ((float) ContextToastsKt.getDisplayMetrics(this.context).densityDpi / 160));
    }

    @Override
    public boolean isWidthAtLeast(int dp) {
        // The comparison is strict, so a width exactly equal to dp returns false.
        return getScreenWidthDp() > dp;
    }

    @Override
    public String getDeviceId() {
        String MODEL = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(MODEL, "MODEL");
        return MODEL;
    }

    @Override
    public int pxToDp(int px) {
        return (int) (float) Math.rint(px / ((float) ContextToastsKt.getDisplayMetrics(this.context).densityDpi / 160));
    }

    public float getScreenWidthDp() {
        // Divides raw pixels by the density factor; for example, 1080 / 2.625 is about 411.4 dp.
        return getScreenWidth() / ContextToastsKt.getDisplayMetrics(this.context).density;
    }
}
