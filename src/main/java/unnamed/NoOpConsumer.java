/*
 * Singleton one-argument callback that passes its argument to Intrinsics2.consume, otherwise
 * ignores it, and returns Unit2.INSTANCE; accept does nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

final class NoOpConsumer extends LambdaBase implements Function1 {
	public static final NoOpConsumer INSTANCE;

	static {
		INSTANCE = new NoOpConsumer();
	}

	NoOpConsumer() {
		super(1);
	}

	public final void accept(ComposeState composeState) {
	}


	@Override
	public Object invoke(Object composeState) {
		Intrinsics2.consume(composeState);
		this.accept(null);
		return Unit2.INSTANCE;
	}
}
