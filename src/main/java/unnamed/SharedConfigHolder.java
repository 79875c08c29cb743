/*
 * Singleton exposing one static SharedConfig built from DensityValue's default and a null second
 * argument; every call returns that same instance.
 */
package unnamed;

final class SharedConfigHolder {
    public static final SharedConfigHolder INSTANCE = new SharedConfigHolder();
    private static final SharedConfig sharedConfig = new SharedConfig(DensityValue.Companion.getDefault(), null);

    private SharedConfigHolder() {
    }

    public final SharedConfig getSharedConfig() {
        return sharedConfig;
    }
}
