package unnamed;

/**
 * Used to check whether a [Flexibility] object is flexible or not.
 */
public abstract class FlexibilityUtils {
    /**
     * Every value except INFLEXIBLE counts as flexible, so a new enum constant is flexible unless
     * this check changes.
     */
    public static final boolean isFlexible(Flexibility $this$isFlexible) {
        Intrinsics.checkNotNullParameter($this$isFlexible, "<this>");
        return $this$isFlexible != Flexibility.INFLEXIBLE;
    }
}
