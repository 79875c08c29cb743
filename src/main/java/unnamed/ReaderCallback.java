package unnamed;

/** The host of the reader with clippings: also hears when clippings are shared. */
public interface ReaderCallback extends PageCallback {
    void trackShare();
}
