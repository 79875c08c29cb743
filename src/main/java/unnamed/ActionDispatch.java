/*
 * Wraps menu-action data into item objects and passes each to EventQueue.dispatch. dispatch queues
 * a TextContextMenuItem2 built from colors, suggestions, an error index and a callback, while
 * dispatchClassification queues a TextContextMenuItem built from a TextClassification.
 */
package unnamed;

import android.view.textclassifier.TextClassification;

import kotlin.jvm.functions.Function1;

public abstract class ActionDispatch {
    public static final void dispatch(EventQueue eventQueue, Object themeColors, String suggestions, int currentError, Function1 onAction) {
        eventQueue.dispatch(new TextContextMenuItem2(themeColors, suggestions, currentError, onAction));
    }

    // Default-argument bridge: bit 4 of the mask selects the default value 0.
    public static void dispatch$default(EventQueue eventQueue, Object themeColors, String suggestions, int i, Function1 onAction, int mask, Object marker) {
        // For example, a mask of 4 with i of 7 forwards 0, and any mask without that bit forwards
        // i unchanged.
        if ((mask & 4) != 0) {
            i = 0;
        }
        dispatch(eventQueue, themeColors, suggestions, i, onAction);
    }

    public static final void dispatchClassification(EventQueue eventQueue, Object themeColors, TextClassification textClassification, int i) {
        eventQueue.dispatch(new TextContextMenuItem(themeColors, textClassification, i));
    }
}
