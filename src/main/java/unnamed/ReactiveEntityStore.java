/*
 * Abstract store that adds RxJava Single-returning insert, upsert and query methods on top of
 * requery's entity store and reactive queryable contracts.
 */
package unnamed;

import io.reactivex.Single;
import io.requery.EntityStore;
import io.requery.reactivex.ReactiveQueryable;
import io.requery.util.function.Function;

public abstract class ReactiveEntityStore implements EntityStore, ReactiveQueryable {
    public abstract Single insertRx(Object entity);
    public abstract Single upsertRx(Object entity);
    public abstract Single selectRx(Function query);
}
