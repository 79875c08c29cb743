/*
 * Defines an Error subtype whose only constructor takes a detail message.
 */
package unnamed;

public final class UnrecoverableError extends Error {
  public UnrecoverableError(String detailMessage) {
    super(detailMessage);
    ez6.h(detailMessage, "detailMessage");
  }
}
