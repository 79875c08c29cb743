package unnamed;

/** A link whose type shares a bit with VISIBLE_MASK is drawn on its page: every link type (1 to 32) does. */
public final class LinkFlags {
    public static final int VISIBLE_MASK = 0x3F;

    private LinkFlags() {
    }
}
