/*
 * Wraps another Moshi JsonAdapter and rejects JSON nulls in both directions, throwing
 * JsonDataException with the current path; every non-null value goes to the delegate.
 */
package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

public final class NonNullJsonAdapter extends JsonAdapter {
    private final JsonAdapter delegate;

    public NonNullJsonAdapter(JsonAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object fromJson(JsonReader reader) {
        // The token is compared before the delegate is called, so the delegate never sees a null.
        if (reader.H() != JsonReader.Token.NULL) {
            return this.delegate.fromJson(reader);
        }
        throw new JsonDataException("Unexpected null at " + reader.getPath());
    }

    @Override
    public void toJson(JsonWriter writer, Object value) {
        if (value == null) {
            throw new JsonDataException("Unexpected null at " + writer.getPath());
        }
        this.delegate.toJson(writer, value);
    }

    @Override
    public String toString() {
        return this.delegate + ".nonNull()";
    }
}
