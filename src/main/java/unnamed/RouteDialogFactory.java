/*
 * Hands out one shared instance whose methods build a new dialog object with its no-argument
 * constructor on every call.
 */
package unnamed;

public class RouteDialogFactory {
    private static final RouteDialogFactory instance = new RouteDialogFactory();

    public static RouteDialogFactory getInstance() {
        return instance;
    }

    public androidx.mediarouter.app.c createChooserDialog() {
        return new androidx.mediarouter.app.c();
    }

    public androidx.mediarouter.app.e createControllerDialog() {
        return new androidx.mediarouter.app.e();
    }
}
