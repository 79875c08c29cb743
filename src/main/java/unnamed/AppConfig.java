package unnamed;

/**
 * Reader settings of the open issue, set from the launching intent: the display mode (7 with article
 * boxes, 0 without) and the folder under the storage base that holds the issues.
 */
public final class AppConfig {
    public static int displayMode = 7;
    public static String folderName;

    private AppConfig() {
    }
}
