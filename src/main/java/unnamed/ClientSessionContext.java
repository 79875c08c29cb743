/*
 * Wraps a values map as a self-describing entity tagged with the Snowplow client_session JSON
 * schema URI, keeping its own reference to the map.
 */
package unnamed;

import java.util.Map;

public final class ClientSessionContext extends SelfDescribingEntity {
    private final Map values;

    public ClientSessionContext(Map map) {
        Intrinsics.checkNotNullParameter(map, "values");
        super("iglu:com.snowplowanalytics.snowplow/client_session/jsonschema/1-0-2",
                map);
        this.values = map;
    }
}
