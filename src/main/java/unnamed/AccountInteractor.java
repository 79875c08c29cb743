package unnamed;

import kotlin.coroutines.Continuation;

public abstract class AccountInteractor {

    /**
     * Suspend-style methods: the Continuation comes last, and the Object returned is either the
     * result or a suspension marker.
     */
    public abstract Object findValue(String provider, Object namespace, Continuation callback);

    public abstract Object storeValue(String json, String language, Object model, Continuation callback);

    public abstract Object updateValue(String json, String language, Object model, Continuation callback);

    public abstract Object removeValue(Object namespace, Continuation callback);

    public abstract Object fetchValue(Object namespace, Continuation callback);
}
