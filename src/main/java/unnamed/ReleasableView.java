package unnamed;

/** A reader page that can give back its bitmaps. */
public interface ReleasableView {
    void releaseBitmaps();
}
