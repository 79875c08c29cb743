/*
 * Supplies a static accept whose body is empty, so calling it changes nothing.
 */
package unnamed;

public abstract class Preconditions2 {
   public static final void accept(boolean value) {
   }
}
