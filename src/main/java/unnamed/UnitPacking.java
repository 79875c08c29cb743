/*
 * Packs a float and a unit type bit into one long and checks packed values before operations. The
 * float's raw bits fill the low 32 bits and the type bit sits above them; the em and sp factories
 * differ only in that bit.
 */
package unnamed;

public abstract class UnitPacking {
	public static final void checkSameType(long lhs, long rhs) {
		boolean bothSpecified;
		// Both values must give a nonzero e.f, and f.g must then hold for their e.g results;
		// otherwise the message is sent to ErrorLogger2.
		if (androidx.compose.ui.unit.e.f(lhs) != 0L && androidx.compose.ui.unit.e.f(rhs) != 0L) {
			bothSpecified = true;
		} else {
			bothSpecified = false;
		}

		if (!bothSpecified) {
			ErrorLogger2.throwIllegalArgumentException("Cannot perform operation for Unspecified type.");
		}

		if (!androidx.compose.ui.unit.f.g(androidx.compose.ui.unit.e.g(lhs), androidx.compose.ui.unit.e.g(rhs))) {
			ErrorLogger2.throwIllegalArgumentException("Cannot perform operation for " + androidx.compose.ui.unit.f.i(androidx.compose.ui.unit.e.g(lhs))
					+ " and " + androidx.compose.ui.unit.f.i(androidx.compose.ui.unit.e.g(rhs)));
		}
	}

	// 8589934592L is the Em type bit
	public static final long emFromDouble(double value) {
		return pack(8589934592L, (float) value);
	}

	public static final long emFromFloat(float value) {
		return pack(8589934592L, value);
	}

	public static final long emFromInt(int value) {
		// Ints above 2^24 can lose precision in the float cast; for example, 16777217 becomes
		// 16777216.
		return pack(8589934592L, (float) value);
	}

	public static final void checkSpecified(long value) {
		boolean unspecified;
		if (androidx.compose.ui.unit.e.f(value) == 0L) {
			unspecified = true;
		} else {
			unspecified = false;
		}

		if (unspecified) {
			ErrorLogger2.throwIllegalArgumentException("Cannot perform operation for Unspecified type.");
		}

	}

	// 4294967296L is the Sp type bit
	public static final long spFromDouble(double value) {
		return pack(4294967296L, (float) value);
	}

	public static final long spFromFloat(float value) {
		return pack(4294967296L, value);
	}

	public static final long spFromInt(int value) {
		return pack(4294967296L, (float) value);
	}

	public static final long packWithType(float value, long type) {
		return pack(type, value);
	}

	public static final long pack(long typeBit, float value) {
		// Because & binds tighter than |, only the float bits are masked. The mask stops sign
		// extension of a negative float from setting the high bits and overwriting the type bit.
		return androidx.compose.ui.unit.e.c(typeBit | (long) Float.floatToRawIntBits(value) & 4294967295L);
	}
}
