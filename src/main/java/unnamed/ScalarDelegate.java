/*
 * Abstract base that forwards call and value to a wrapped requery Scalar, so a subclass can
 * override either one and still reuse the wrapped behaviour.
 */
package unnamed;

import io.requery.query.Scalar;

public abstract class ScalarDelegate implements Scalar {
    private final Scalar delegate;

    public ScalarDelegate(Scalar scalar) {
        this.delegate = scalar;
    }

    @Override
    public Object call() {
        return this.delegate.call();
    }

    @Override
    public Object value() {
        return this.delegate.value();
    }
}
