/*
 * Holds an action's title, id and JSON payload in public final fields, and toString renders the
 * three as a JSON-like text block.
 */
package unnamed;

import org.json.JSONObject;

public class ActionData {

  public final String title;
  public final String actionId;
  public final JSONObject action;

  public ActionData(
      String title,
      String actionId,
      JSONObject action
  ) {
    this.title = title;
    this.actionId = actionId;
    this.action = action;
  }

  @Override
  public String toString() {
    return "{\n\"title\": \"" + title + "\" ,\n \"actionId\": \"" + actionId + "\" " + ",\n \"action\": " + action + ",\n}";
  }
}
