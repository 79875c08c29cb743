/*
 * Holds two strings and a flag, and sets the active field inherited from the base entry class.
 */
package unnamed;

public class StringPairEntry extends BaseEntry {

  private String first;
  private String second;
  private boolean flag;

  public StringPairEntry(String first, String second, boolean flag, boolean active) {
    this.first = first;
    this.second = second;
    this.flag = flag;
    // active is stored on the superclass, so it is written through super.
    super.active = active;
  }

  public String getSecond() {
    return second;
  }

  public String getFirst() {
    return first;
  }

  public boolean isFlag() {
    return flag;
  }
}
