/*
 * Holds one shared instance behind a private constructor, with no state or behavior.
 */
package unnamed;

public final class SingletonInstance {
   public static final SingletonInstance INSTANCE = new SingletonInstance();

   private SingletonInstance() {
   }
}
