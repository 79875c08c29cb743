/*
 * Static holder for a fixed Function1, NoOpConsumer.INSTANCE, and a boolean flag that defaults to
 * false.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class CallbackHolder {
	private static final Function1 callback;

	private static boolean flag;

	static {
		callback = NoOpConsumer.INSTANCE;
	}

	public static final Function1 getCallback() {
		return callback;
	}

	public static final boolean isFlag() {
		return flag;
	}

}
