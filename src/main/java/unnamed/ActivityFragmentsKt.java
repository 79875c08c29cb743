/*
 * Static helpers for an AppCompatActivity that find, add or replace fragments in a container
 * through the support fragment manager, compare the activity's manifest theme, read the platform
 * status bar height, and pass a notification id from the launch intent to a NotificationRouter.
 * Each $default variant takes a bitmask in which a set bit means the container argument was left
 * out, and then uses R.id.fragment_container instead. Transactions are finished with commit(),
 * which runs them later rather than at once, so a findFragment call made straight after an add can
 * still return null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calbevel.ink.metro.common.utils.NotificationRouter;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityFragmentsKt {
    public static final Fragment findFragment(AppCompatActivity $this$findFragment, int containerId) {
        Intrinsics.checkNotNullParameter($this$findFragment, "<this>");
        return $this$findFragment.getSupportFragmentManager().findFragmentById(containerId);
    }

    /**
     * Bit value 1 marks containerId as omitted: mask 1 makes it R.id.fragment_container, and mask
     * 0 keeps the id the caller passed. The marker argument is not read.
     */
    public static Fragment findFragment$default(AppCompatActivity appCompatActivity, int containerId, int mask, Object marker) {
        if ((mask & 1) != 0) {
            containerId = R.id.fragment_container;
        }
        return findFragment(appCompatActivity, containerId);
    }

    public static final void addFragmentIfAbsent(AppCompatActivity $this$addFragmentIfAbsent, Fragment fragment, int containerId) {
        Intrinsics.checkNotNullParameter($this$addFragmentIfAbsent, "<this>");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // The fragment is added only when the container is empty. Calling this again, for example
        // after the fragment manager has restored its fragments, does not stack a second fragment.
        if ($this$addFragmentIfAbsent.getSupportFragmentManager().findFragmentById(containerId) == null) {
            FragmentTransaction fragmentTransactionBeginTransaction = $this$addFragmentIfAbsent.getSupportFragmentManager().beginTransaction();
            Intrinsics.checkNotNullExpressionValue(fragmentTransactionBeginTransaction, "beginTransaction(...)");
            fragmentTransactionBeginTransaction.add(containerId, fragment).commit();
        }
    }

    public static void addFragmentIfAbsent$default(AppCompatActivity appCompatActivity, Fragment fragment, int containerId, int mask, Object marker) {
        // containerId is the second parameter, so its default flag is bit value 2. Mask 2 or 3
        // selects R.id.fragment_container.
        if ((mask & 2) != 0) {
            containerId = R.id.fragment_container;
        }
        addFragmentIfAbsent(appCompatActivity, fragment, containerId);
    }

    public static final void replaceFragment(AppCompatActivity $this$replaceFragment, Fragment fragment, int containerId) {
        Intrinsics.checkNotNullParameter($this$replaceFragment, "<this>");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        FragmentTransaction fragmentTransactionBeginTransaction = $this$replaceFragment.getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(fragmentTransactionBeginTransaction, "beginTransaction(...)");
        // replace removes whatever fragment the container holds before adding the new one. The
        // transaction is not put on the back stack, so Back does not undo it.
        fragmentTransactionBeginTransaction.replace(containerId, fragment).commit();
    }

    public static void replaceFragment$default(AppCompatActivity appCompatActivity, Fragment fragment, int containerId, int mask, Object marker) {
        if ((mask & 2) != 0) {
            containerId = R.id.fragment_container;
        }
        replaceFragment(appCompatActivity, fragment, containerId);
    }

    public static final boolean hasThemeResource(AppCompatActivity $this$hasThemeResource, int themeResource) {
        try {
            Intrinsics.checkNotNullParameter($this$hasThemeResource, "<this>");
            PackageManager packageManager = $this$hasThemeResource.getPackageManager();
            ComponentName componentName = $this$hasThemeResource.getComponentName();
            // With flags 0, getActivityInfo returns the manifest entry for this exact activity,
            // and its theme resource is compared by id with the one the caller passed.
            return packageManager.getActivityInfo(componentName, 0).getThemeResource() == themeResource;
        } catch (Throwable thrown) {
            // getActivityInfo can throw the checked NameNotFoundException. rethrow lets it escape
            // without a throws clause.
            throw rethrow(thrown);
        }
    }

    public static final int getStatusBarHeight(AppCompatActivity $this$getStatusBarHeight) {
        Intrinsics.checkNotNullParameter($this$getStatusBarHeight, "<this>");
        int resourceId = $this$getStatusBarHeight.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so the height falls back to 0
        // pixels.
        if (resourceId > 0) {
            return $this$getStatusBarHeight.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static final void routeNotificationIntent(AppCompatActivity $this$routeNotificationIntent, Bundle bundle, NotificationRouter notificationRouter) {
        Intrinsics.checkNotNullParameter($this$routeNotificationIntent, "<this>");
        Intrinsics.checkNotNullParameter(notificationRouter, "notificationRouter");
        // Routing happens only when no bundle is passed. A caller that passes its saved state
        // therefore routes on a fresh launch but not again after the activity is recreated.
        if (bundle == null) {
            Intent intent = $this$routeNotificationIntent.getIntent();
            String topicId = intent != null ? intent.getStringExtra("param.notification_id") : null;
            if (topicId != null) {
                notificationRouter.routeToTopic(topicId, null);
            }
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw rethrow(e) so that the compiler
        // treats the method as ending there.
        throw (T) thrown;
    }
}
