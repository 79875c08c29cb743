package unnamed;

/**
 * The app's build constants that its code reads (the Android build would generate them): this is a
 * release build, not the unit-test flavour.
 */
public final class BuildConfig {
    public static final boolean UNITTEST = false;
    public static final boolean ENABLE_SUDOKU = true;

    private BuildConfig() {
    }
}
