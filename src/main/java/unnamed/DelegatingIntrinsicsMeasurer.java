/*
 * Resolves measure keys by passing each through the wrapped object's C, then reading the result
 * with f0 for an int or b1 for a MeasuredValue.
 */
package unnamed;

import androidx.compose.runtime.f0;

public final class DelegatingIntrinsicsMeasurer extends IntrinsicsMeasurer {
    private final f0 measurer;

    public DelegatingIntrinsicsMeasurer(f0 measurer) {
        this.measurer = measurer;
    }

    @Override
    public int resolveInt(MeasureKey key) {
        f0 measurer = this.measurer;
        return measurer.f0(measurer.C(key));
    }

    @Override
    public MeasuredValue resolve(MeasureKey key) {
        f0 measurer = this.measurer;
        return measurer.b1(measurer.C(key));
    }
}
