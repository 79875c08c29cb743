/*
 * Plist date element holding one Date, built from text, from a Date or from a binary double. Text
 * is tried against the ISO pattern first and the space-separated pattern with zone second, both
 * read in GMT. Equality and hashing depend only on the held Date.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MacDate extends PlistElement {
    private static final SimpleDateFormat ISO_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    private static final SimpleDateFormat LEGACY_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
    private Date date;

    static {
        ISO_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
        LEGACY_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public MacDate(String string) throws ParseException {
        this.date = parseDate(string);
    }

    /**
     * Rejecting null lets equals, hashCode and toString use the field without checks.
     */
    public MacDate(Date date) {
        if (date == null) {
            throw new IllegalArgumentException("Date cannot be null");
        }
        this.date = date;
    }

    public MacDate(byte[] b) {
        double ts = BinaryParsing.parseDouble(b);
        // The double counts seconds added to a fixed millisecond base. For example, 1.5 adds 1500
        // ms, and the cast drops anything under a millisecond.
        this.date = new Date(978307200000L + ((long) (ts * 1000.0d)));
    }

    /**
     * Synchronized because both formats are shared statics and SimpleDateFormat is not
     * thread-safe. If the legacy pattern also fails, its ParseException goes to the caller.
     */
    private static synchronized Date parseDate(String date) throws ParseException {
        try {
            return ISO_FORMAT.parse(date);
        } catch (ParseException ex) {
            return LEGACY_FORMAT.parse(date);
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass().equals(getClass()) && this.date.equals(((MacDate) obj).getDate());
    }

    @Override
    public int hashCode() {
        return this.date.hashCode();
    }

    public Date getDate() {
        return this.date;
    }

    @Override
    public String toString() {
        return this.date.toString();
    }
}
