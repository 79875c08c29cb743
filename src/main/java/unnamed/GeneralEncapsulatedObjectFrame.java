/*
 * Holds one GEOB frame's MIME type, filename, description and byte payload, with equality and
 * hashing over all four and a string form that leaves the payload out.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class GeneralEncapsulatedObjectFrame extends NamedItem {
  public final String mimeType;
  public final String filename;
  public final String description;
  public final byte[] data;

  public GeneralEncapsulatedObjectFrame(
      String mimeType, String filename, String description, byte[] data) {
    // Every instance carries the frame id "GEOB", which toString prints first.
    super("GEOB");
    this.mimeType = mimeType;
    this.filename = filename;
    this.description = description;
    this.data = data;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    GeneralEncapsulatedObjectFrame other1 = (GeneralEncapsulatedObjectFrame) other;
    // The payload is compared by content; id is not compared because the constructor always passes
    // "GEOB".
    return Objects.equals(mimeType, other1.mimeType)
        && Objects.equals(filename, other1.filename)
        && Objects.equals(description, other1.description)
        && Arrays.equals(data, other1.data);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
    result = 31 * result + (filename != null ? filename.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    // Null strings add 0, and the payload hash comes from its content, in step with equals.
    result = 31 * result + Arrays.hashCode(data);
    return result;
  }

  @Override
  public String toString() {
    return id + ": mimeType=" + mimeType + ", filename=" + filename + ", description=" + description;
  }
}
