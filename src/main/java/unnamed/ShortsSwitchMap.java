/*
 * Builds an ordinal-indexed table that maps ContentType.SHORTS to case 1 for switch statements.
 * Every other constant keeps the value 0.
 */
package unnamed;

public abstract class ShortsSwitchMap {
    public static final int[] $SwitchMap$unnamed$ContentType;

    static {
        int[] mapping = new int[ContentType.values().length];
        try {
            mapping[ContentType.SHORTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant absent at runtime; leave it unmapped
        }
        $SwitchMap$unnamed$ContentType = mapping;
    }
}
