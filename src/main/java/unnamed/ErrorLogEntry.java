/*
 * Models one stored error record: a new entry takes a message and the current time, and an
 * existing one is rebuilt from a JSON file through ErrorLogFiles. The record is written only when
 * both timestamp and message are set, and entries sort newest first.
 */
package unnamed;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorLogEntry {
    private String errorMessage;
    private String fileName;
    private Long timestamp;

    public ErrorLogEntry(String errorMessage) {
        this.fileName = null;
        // Seconds since the epoch by integer division: 1234567 ms becomes 1234, so the file is
        // named error_log_1234.json.
        this.timestamp = Long.valueOf(System.currentTimeMillis() / 1000);
        this.errorMessage = errorMessage;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("error_log_");
        stringBuffer.append(this.timestamp);
        stringBuffer.append(".json");
        this.fileName = stringBuffer.toString();
    }

    public ErrorLogEntry(File file) {
        this.fileName = null;
        this.timestamp = null;
        this.errorMessage = null;
        this.fileName = file.getName();
        JSONObject json = ErrorLogFiles.readJsonFile(this.fileName, true);
        if (json != null) {
            // A file without a timestamp yields 0 rather than null, so such an entry can still
            // count as complete.
            this.timestamp = Long.valueOf(json.optLong("timestamp", 0L));
            this.errorMessage = json.optString("error_message", null);
        }
    }

    @Override
    public String toString() {
        JSONObject jsonObjectWith = toJson();
        return jsonObjectWith == null ? null : jsonObjectWith.toString();
    }

    public void delete() {
        ErrorLogFiles.deleteFile(this.fileName);
    }

    // Orders newer entries first; entries without a timestamp come first
    public int compareTimestamp(ErrorLogEntry errorLogEntry) {
        Long timestamp = this.timestamp;
        // When both timestamps are null this still returns -1. Example: this 100 and other 200
        // give a positive result, so the newer entry sorts first.
        if (timestamp == null) {
            return -1;
        }
        Long otherTimestamp = errorLogEntry.timestamp;
        if (otherTimestamp == null) {
            return 1;
        }
        return otherTimestamp.compareTo(timestamp);
    }

    public void save() {
        if (isComplete()) {
            ErrorLogFiles.writeFile(this.fileName, toString());
        }
    }

    public boolean isComplete() {
        return (this.timestamp == null || this.errorMessage == null) ? false : true;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            Long timestamp = this.timestamp;
            if (timestamp != null) {
                jsonObject.put("timestamp", timestamp);
            }
            // With org.json a null message removes the key rather than storing null.
            jsonObject.put("error_message", this.errorMessage);
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }
}
