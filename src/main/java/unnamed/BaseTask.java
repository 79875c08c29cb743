/*
 * Abstract type that adds nothing to BaseTaskLib, so subclasses inherit it unchanged.
 */
package unnamed;

public abstract class BaseTask extends BaseTaskLib {
}
