package uicomponents.model;

public final class BuildConfig {

  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "uicomponents.model";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "metro";
  public static final String MAIN_APP_VERSION = "3.7.9";
  public static final String APP_CONFIG_FILE =
    "jsonappconfig/app_config.json";
}
