package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Empty abstract View subclass with no members; its one constructor only passes the context on.
 */
public abstract class BaseView extends View {

    protected BaseView(Context context) {
        super(context);
    }
}
