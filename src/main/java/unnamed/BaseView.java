package unnamed;

import android.view.View;

/**
 * Empty abstract View subclass with no members or constructors.
 */
public abstract class BaseView extends View {
}
