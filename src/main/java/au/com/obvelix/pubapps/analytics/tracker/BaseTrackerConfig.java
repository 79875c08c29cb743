/*
 * Empty abstract base that tracker configurations extend to implement Tracker.Config.
 */
package au.com.obvelix.pubapps.analytics.tracker;

public abstract class BaseTrackerConfig implements Tracker.Config {
}
