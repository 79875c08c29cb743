/*
 * Extracts the ZoneOffset from any TemporalAccessor; ZoneOffset.from throws DateTimeException when
 * the accessor has no offset.
 */
package unnamed;

import java.time.ZoneOffset;
import java.time.temporal.TemporalAccessor;

public abstract class TemporalZoneOffsets {

    public static ZoneOffset getZoneOffset(TemporalAccessor accessor) {
        return ZoneOffset.from(accessor);
    }
}
