package unnamed;

import android.content.Intent;

public abstract class IntentExtensionsKt {

    /**
     * Converts the intent to its arguments object.
     */
    public static final NavArguments toArguments(Intent intent) {
        // Delegates unchanged to IntentArguments.fromIntent.
        return IntentArguments.fromIntent(intent);
    }
}
