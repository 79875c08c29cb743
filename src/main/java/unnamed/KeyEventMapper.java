/*
 * Returns MediaUtil.getPcmEncoding(i2) when i is 1 or 65534, 4 when i is 3 and i2 is 32, otherwise
 * 0.
 */
package unnamed;

public abstract class KeyEventMapper {
    public static int mapKeyEvent(int i, int i2) {
        if (i != 1) {
            return i != 3 ? (i == 65534 ? MediaUtil.getPcmEncoding(i2) : 0) : i2 == 32 ? 4 : 0;
        }
        return MediaUtil.getPcmEncoding(i2);
    }
}
