/*
 * Holds an SdkInstance, a fixed tag string and a deleting flag that starts false and is reported
 * by getDeleting.
 */
package unnamed;

public final class UserDeletionHandler {

    private final SdkInstance sdkInstance;

    private final String tag;
    private boolean deleting;

    public UserDeletionHandler(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
        this.tag = "Core_UserDeletionHandler";
    }

    public final boolean getDeleting() {
        return this.deleting;
    }
}
