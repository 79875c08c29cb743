/*
 * requery converter that stores LocalDateTime values as SQL Timestamp values and reads them back,
 * passing null through unchanged in both directions.
 */
package unnamed;

import io.requery.Converter;

import java.sql.Timestamp;
import java.time.LocalDateTime;

public class LocalDateTimeConverter implements Converter {
    @Override
    public Class<LocalDateTime> getMappedType() {
        return LocalDateTime.class;
    }

    @Override
    public Class<Timestamp> getPersistedType() {
        return Timestamp.class;
    }

    @Override
    public Integer getPersistedSize() {
        // A null size declares no length for the persisted column.
        return null;
    }

    public Timestamp toTimestamp(LocalDateTime localDateTime) {
        if (localDateTime == null) {
            return null;
        }
        // Timestamp.valueOf keeps the local date and time fields as they are, with no time-zone
        // shift.
        return Timestamp.valueOf(localDateTime);
    }

    /**
     * cls is not used; only the timestamp decides the result.
     */
    public LocalDateTime toLocalDateTime(Class cls, Timestamp timestamp) {
        if (timestamp == null) {
            return null;
        }
        return timestamp.toLocalDateTime();
    }

    @Override
    public Object convertToMapped(Class cls, Object value) {
        // A stored value that is not a Timestamp fails the cast with ClassCastException.
        return toLocalDateTime(cls, (Timestamp) value);
    }

    @Override
    public Object convertToPersisted(Object value) {
        return toTimestamp((LocalDateTime) value);
    }
}
