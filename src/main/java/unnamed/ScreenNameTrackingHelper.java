/*
 * Sends an activity-start analytics event for each activity of the app that is not yet recorded,
 * then stores the current set of candidate names for the next run. trackScreenNames reads activity
 * names through the package manager and narrows them to whitelisted packages if the remote config
 * enables it. It skips names found in the stored set or rejected by ScreenVerifier against the
 * remote excluded list. Finally it saves the full candidate set through the push pipeline.
 * Failures while reading activities are logged rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.j0;
import kotlin.collections.m;
import kotlin.text.l;

public final class ScreenNameTrackingHelper {

    private final SdkInstance sdkInstance;
    private final String tag;

    public ScreenNameTrackingHelper(SdkInstance sdkInstance) {
        NullSafety.checkParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.tag = "Core_ScreenNameTrackingHelper";
    }

    /**
     * Builds a package context for this app, loads its package info with flag 1 through
     * PackageInfoLoader, and returns the activity class names in the order the array lists them.
     */
    private final List getActivityNames(Context context) {
        try {
            String pkgName = context.getPackageName();

            Context pin = context.createPackageContext(pkgName, 0);
            PackageManager pmd = pin.getPackageManager();
            NullSafety.checkExpression(pmd, "getPackageManager(...)");
            String packageName = context.getPackageName();
            NullSafety.checkExpression(packageName, "getPackageName(...)");
            PackageInfo pm = PackageInfoLoader.getPackageInfo(pmd, packageName, 1);

            ActivityInfo[] activities = pm.activities;
            // A null activities array skips the list and falls through to the fallback return
            // below.
            if (activities != null) {
                ArrayList activityList = new ArrayList(activities.length);
                for (ActivityInfo activity : activities) {
                    activityList.add(activity.name);
                }
                return activityList;
            }
        } catch (Throwable e) {
            // Any throwable, including a missing package or a null package info, is logged at
            // level 1 and swallowed, so tracking goes on with the fallback value.
            Logger.log(sdkInstance.logger, 1, e, null, () -> getActivitiesLogMessage(), 4, null);

        }
        return m.m();
    }

    private static String getActivitiesLogMessage() {
        return "getActivities() : ";
    }

    private static String filteringScreenNamesLogMessage(ScreenNameTrackingHelper self) {
        return self.tag + " getWhiteListedScreenNames(): Filtering Screen Names";
    }

    private static String noScreenNamesLogMessage(ScreenNameTrackingHelper self) {
        return self.tag + " getWhiteListedScreenNames(): No Screen names will be tracked.";
    }

    /**
     * Names in trackedNames were handled on an earlier call and are skipped; each new name is
     * checked against the remote excluded list and, if allowed, sent as a non-interactive event
     * tagged with this SDK instance's id.
     */
    private final void trackActivityStart(String activityName, Context context, Set trackedNames) {
        if (!trackedNames.contains(activityName)) {
            ScreenVerifier screenVerifier = new ScreenVerifier();
            boolean isScreenNameAllowed = screenVerifier.isTrackingAllowed(activityName, sdkInstance.getRemoteConfig().getTrackingConfig().getExcludedScreenNames());
            if (isScreenNameAllowed) {
                EventProperties eventProperties = new EventProperties();
                eventProperties.addAttribute("ACTIVITY_NAME", activityName);
                eventProperties.setNonInteractive();
                AnalyticsHelper.INSTANCE.trackEvent(context, "EVENT_ACTION_ACTIVITY_START", eventProperties, sdkInstance.getInstanceMeta().getInstanceId());
            }
        }
    }

    private static String trackScreenNamesLogMessage(ScreenNameTrackingHelper screenNameTrackingHelper) {
        return screenNameTrackingHelper.tag + " trackScreenNames() : Tracking Screen Names ";
    }

    /**
     * Returns the activities that match a whitelisted package, in activity order, because the
     * result is a LinkedHashSet filled by the outer loop; the inner break adds each activity at
     * most once even if several packages match it.
     */
    public final Set getWhiteListedScreenNames(Set whiteListedPackages, List activities) {
        NullSafety.checkParameter(whiteListedPackages, "whiteListedPackages");
        NullSafety.checkParameter(activities, "activities");
        Logger.log(this.sdkInstance.logger, 0, null, null, () -> filteringScreenNamesLogMessage(this), 7, null);
        LinkedHashSet whiteListedScreens = new LinkedHashSet();
        // An empty whitelist means no screens are tracked at all, not that every screen is.
        if (whiteListedPackages.isEmpty()) {
            Logger.log(this.sdkInstance.logger, 0, null, null, () -> noScreenNamesLogMessage(this), 7, null);
            return whiteListedScreens;
        }
        // Keep each activity whose name matches any whitelisted package.
        for (String activity : (List<String>) activities) {
            for (String whiteListedPkg : (Set<String>) whiteListedPackages) {
                if (l.Y(activity, whiteListedPkg, false, 2, null)) {
                    whiteListedScreens.add(activity);
                    break;
                }
            }
        }
        return whiteListedScreens;
    }

    public final void trackScreenNames(Context context) {
        NullSafety.checkParameter(context, "context");
        ScreenTrackingConfig config = this.sdkInstance.getRemoteConfig().getTrackingConfig().getScreenTrackingConfig();
        Logger.log(this.sdkInstance.logger, 0, null, null, () -> trackScreenNamesLogMessage(this), 7, null);
        Set activityNamesSet;
        // With whitelisting on, only matching activity names become candidates; otherwise every
        // declared activity is a candidate.
        if (config.isWhiteListingEnabled()) {
            activityNamesSet = getWhiteListedScreenNames(config.getWhiteListedPackages(), (getActivityNames(context)));
        } else {
            List activities = getActivityNames(context);
            activityNamesSet = m.j1(activities);
        }
        Set trackedNames = SdkComponentRegistry.INSTANCE.getPushPipeline(context, this.sdkInstance).getTrackedScreenNames();
        // A null stored set is replaced before lookups so trackActivityStart never calls contains
        // on null.
        if (trackedNames == null) {
            trackedNames = j0.e();
        }
        Iterator activityNamesIt = activityNamesSet.iterator();
        while (activityNamesIt.hasNext()) {
            String activityName = (String) activityNamesIt.next();
            trackActivityStart(activityName, context, trackedNames);
        }
        // Saves the whole candidate set, including excluded and already-known names, so the next
        // call skips all of them and forgets names no longer declared.
        SdkComponentRegistry.INSTANCE.getPushPipeline(context, this.sdkInstance).saveTrackedScreenNames(activityNamesSet);
    }
}
