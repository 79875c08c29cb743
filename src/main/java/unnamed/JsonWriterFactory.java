/*
 * Returns a PrettyJsonWriter when the json options enable pretty printing, otherwise a plain
 * JsonWriter over the same sb.
 */
package unnamed;

import kotlinx.serialization.json.internal.InternalJsonWriter;

public abstract class JsonWriterFactory {

  public static final JsonWriter createJsonWriter(InternalJsonWriter sb, JsonConfig json) {
      Intrinsics.checkNotNullParameter(sb, "sb");
      Intrinsics.checkNotNullParameter(json, "json");
      return json.getOptions().isPrettyPrint() ? new PrettyJsonWriter(sb, json) : new JsonWriter(sb);
   }

}
