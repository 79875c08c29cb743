/*
 * Defines a screen-end analytics event with an empty data payload and a fixed self-describing
 * schema identifier.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ScreenEndEvent extends SelfDescribingEvent {
  @Override
  public Map getDataPayload() {
    // A new empty map is returned on each call.
    return new HashMap<>();
  }

  @Override
  public String getSchema() {
    return "iglu:com.snowplowanalytics.mobile/screen_end/jsonschema/1-0-0";
  }
}
