package unnamed;

/** Whether the PDF reader is open. */
public final class ReaderSettings {
    public static boolean readerActive;

    private ReaderSettings() {
    }
}
