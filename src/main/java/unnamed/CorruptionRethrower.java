/*
 * Handles DataStore corruption by rethrowing the CorruptionException it receives instead of
 * supplying replacement data, so the failing read surfaces the original exception. A generic cast
 * helper lets that checked exception escape without a throws clause.
 */
package unnamed;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

import kotlin.coroutines.Continuation;

public final class CorruptionRethrower implements CorruptionHandler {
    @Override
    public Object handleCorruption(CorruptionException corruptionException, Continuation continuation) {
        try {
            // handleCorruption never returns normally: the try always throws, and the catch always
            // throws again.
            throw corruptionException;
        } catch (Throwable thrown) {
            // Throwing sneakyThrow's result is never reached, because sneakyThrow throws first;
            // the throw keyword only tells the compiler the branch ends here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
