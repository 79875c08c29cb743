package unnamed;

/**
 * MoERatingBar_starColor is never assigned, so it is 0, the index of the array's only entry.
 */
public abstract class RatingBarStyleable {
    public static int MoERatingBar_starColor;
    public static int[] MoERatingBar = {2130970399};
}
