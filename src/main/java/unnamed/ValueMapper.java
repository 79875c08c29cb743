package unnamed;

/**
 * Maps values of eligible types to different ones.
 */
public abstract class ValueMapper {

	/**
	 * Maps the given input to a different output
	 *
	 * @param input the input to be mapped
	 * @return the mapped input or the original one
	 */
	public abstract Object map(Object input);

	/**
	 * True for eligible keytypes
	 *
	 * @param input the keytype to be eligible for mapping
	 * @return <code>true</code> if eligible, <code>false</code> otherwise
	 */
	public abstract boolean canMap(Class<?> input);
}
