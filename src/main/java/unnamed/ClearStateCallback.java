/*
 * Zero-argument callback that runs ResetHelper.reset() and returns null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ClearStateCallback implements Function0 {
	@Override
	public final Object invoke() {
		ResetHelper.reset();
		return null;
	}
}
