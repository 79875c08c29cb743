package unnamed;

import java.util.NoSuchElementException;

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
public final class ProgressionIterator extends IntRangeIterator {
	private final int step;
	private final int last;
	private boolean more;
	private int next;

	/**
	 * Creates ProgressionIterator instance for a given integer progression.
	 *
	 */
	public ProgressionIterator (int start, int last, int step) {
		super();
		this.step = step;
		this.last = last;
		boolean hasElements;
		// An empty progression starts at last with more false, so the first nextInt throws.
		if (step > 0) {
			hasElements = start <= last;
		} else {
			hasElements = start >= last;
		}

		this.more = hasElements;
		int first;
		if (hasElements) {
			first = start;
		} else {
			first = last;
		}

		this.next = first;
	}

	@Override
	public int nextInt() {
		int value = this.next;
		// Reaching last ends iteration. The step must land exactly on last, or next would never
		// equal it.
		if (value == this.last) {
			if (!this.more) {
				throw new NoSuchElementException();
			}

			this.more = false;
		} else {
			int step = this.step;
			this.next = value + step;
		}
		return value;
	}

	@Override
	public boolean hasNext() {
		return this.more;
	}
}
