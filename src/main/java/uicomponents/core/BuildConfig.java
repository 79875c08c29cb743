package uicomponents.core;

public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "uicomponents.core";
    public static final boolean DEBUG = false;
        
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "metro";
    public static final int DB_VERSION = 28;
    public static final String APP_CONFIG_FILE = "jsonappconfig/app_config.json";
    public static final String MAIN_APP_VERSION = "3.7.9";
}
