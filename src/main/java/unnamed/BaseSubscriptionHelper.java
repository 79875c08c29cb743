/*
 * Declares a package-private abstract subclass of AbstractSubscriptionHelper that adds no members.
 */
package unnamed;

abstract class BaseSubscriptionHelper extends AbstractSubscriptionHelper {}
